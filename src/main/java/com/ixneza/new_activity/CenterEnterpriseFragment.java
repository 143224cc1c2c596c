/*
 * Personal-centre screen for the employer side. onCreateView wires the clickable areas and sets
 * the four tile icons and labels, and onResume calls refreshView every time the screen comes back.
 * refreshView reads the cached profile, company, completion and certification state from the
 * XtManager singleton and writes it into the labels. Several actions check
 * XtManager.isCompleteUser or isCompleteCompany before opening a screen. Certification status
 * updates in two steps: onActivityResult asks for it again when the certification screen returns
 * OK, and onEventMainThread redraws the label when a successful GetCompanyrzResponse event
 * arrives.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.activity_new.CompanyRzActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

/**
 * @category 企业端个人中心
 * */
public class CenterEnterpriseFragment extends BaseFragment implements
		View.OnClickListener {
	private View mMainView;
	private ImageView centerAvatarImage;
	private TextView centerNameTxt, centerPositionTxt, centerPositionManagerNum;
	private TextView centerEnterpriseInfoStatus, centerCertificationStatus;
	private LayoutInflater inflater;// 布局装载器对象
	/**
	 * Set in onActivityCreated. It is passed as both aid and userid when sharing the company, and
	 * it is sent with the certification query.
	 */
	private String userid;
	private ImageView centerMsgIconImage;
	private View centerEnterpriseLine;
	private Context mainActivity;
	private TextView companynameTxt;

	/**
	 * Request code for the company-info editor; an OK result only recomputes the completion label.
	 */
	private static final int EDIT_COMPANYINFO = 1002;
	/**
	 * Request code for the certification screen; an OK result triggers a new certification query.
	 */
	private static final int REQUESTCODE_RZ = 60;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mMainView = inflater.inflate(R.layout.fragment_center_enterprise, null);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		centerAvatarImage = (ImageView) mMainView
				.findViewById(R.id.centerEnterpriseAvatarImage);
		centerNameTxt = (TextView) mMainView
				.findViewById(R.id.centerEnterpriseNameTxt);
		centerEnterpriseLine = mMainView
				.findViewById(R.id.centerEnterpriseLine);
		centerPositionTxt = (TextView) mMainView
				.findViewById(R.id.centerEnterprisePositionTxt);
		companynameTxt = (TextView) mMainView.findViewById(R.id.companynameTxt);
		centerMsgIconImage = (ImageView) mMainView
				.findViewById(R.id.centerMsgIconImage);

		mMainView.findViewById(R.id.centerEnterpriseSettingImage)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerEnterpriseInfoEditImage)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout1)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout2)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout3)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout4)
				.setOnClickListener(this);

		((ImageView) mMainView.findViewById(R.id.centerCommonImage1))
				.setImageResource(R.drawable.ic_center_collectpeolpe);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt1))
				.setText("人才收藏");
		((ImageView) mMainView.findViewById(R.id.centerCommonImage2))
				.setImageResource(R.drawable.ic_center_schoolyardjobfair);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt2))
				.setText("校园招聘会");
		((ImageView) mMainView.findViewById(R.id.centerCommonImage3))
				.setImageResource(R.drawable.ic_center_live);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt3))
				.setText("职播宣讲");
		((ImageView) mMainView.findViewById(R.id.centerCommonImage4))
				.setImageResource(R.drawable.ic_center_interviewcode2);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt4))
				.setText("面试口令");

		mMainView.findViewById(R.id.centerPositionManagerLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerEnterpriseInfoLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCertificationLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerLogincodewebLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerEnterpriseHelpLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerSharePositionLayout)// 分享职位
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerShareEnterpriseLayout)// 分享企业
				.setOnClickListener(this);

		centerPositionManagerNum = (TextView) mMainView
				.findViewById(R.id.centerPositionManagerNum);
		centerEnterpriseInfoStatus = (TextView) mMainView
				.findViewById(R.id.centerEnterpriseInfoStatus);
		centerCertificationStatus = (TextView) mMainView
				.findViewById(R.id.centerCertificationStatus);

		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = getActivity();
		inflater = LayoutInflater.from(getActivity());
		userid = XtManager.getInstance().getUserid();
	}

	/**
	 * Each of these steps reads XtManager on its own. setUserInfo skips all of its work when the
	 * fragment is detached or the profile is null.
	 */
	public void refreshView() {
		setCompanyComplete();
		setCompanyRz();
		GetUserInfoResponse userInfo = XtManager.getInstance().getUserInfo();
		GetEnterprisePageResponse enterpriseInfo = XtManager.getInstance()
				.getCompanyInfo();
		setUserInfo(userInfo, enterpriseInfo);
	}

	public void setUserInfo(GetUserInfoResponse userInfo,
			GetEnterprisePageResponse enterpriseInfo) {

		if (isAdded() && null != userInfo) {
			centerNameTxt.setText(userInfo.getName());
			centerPositionTxt.setText(userInfo.getPosition());
			// The job count is joined to "" because TextView.setText(int) would treat a bare int
			// as a string resource id.
			centerPositionManagerNum.setText(userInfo.getJobnum() + "");
			GlideUtils.setGlideRoundImage(this, userInfo.getImgurl(),
					R.drawable.ic_header, centerAvatarImage);
			// The company name is shown only when company info exists and has a non-empty name;
			// otherwise the previous text stays.
			if (null != enterpriseInfo
					&& !TextUtils.isEmpty(enterpriseInfo.getCompanyname())) {
				companynameTxt.setText(enterpriseInfo.getCompanyname());
				// The divider between position and company appears only when both are non-empty.
				// Nothing in this class hides it again once it is shown.
				if (!TextUtils.isEmpty(userInfo.getPosition())
						&& !TextUtils.isEmpty(enterpriseInfo.getCompanyname())) {
					centerEnterpriseLine.setVisibility(View.VISIBLE);
				}
			}
			// Recomputed here so the completion label also matches the cached state when
			// setUserInfo is called from outside refreshView.
			setCompanyComplete();
		}
	}

	/**
	 * Shows complete or incomplete according to XtManager.isCompleteCompany. Called from
	 * refreshView, from setUserInfo and after the company editor returns OK.
	 */
	private void setCompanyComplete() {
		if (XtManager.getInstance().isCompleteCompany()) {
			centerEnterpriseInfoStatus.setText("已完善");
		} else {
			centerEnterpriseInfoStatus.setText("未完善");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.centerLogincodewebLayout:// 扫一扫
			if (getActivity() instanceof NewMainActivity) {
				((NewMainActivity) getActivity()).scanLogin();
			}
			break;
		case R.id.centerEnterpriseSettingImage:// 设置
			this.doStartActivity(NewSettingActivity.class);
			break;
		case R.id.centerEnterpriseInfoEditImage:// 基本信息
			Intent intent = new Intent().setClass(getActivity(),
					BasicInfoActivity.class);
			intent.putExtra("type", 12);
			// Started from the fragment with request code 1, which onActivityResult here does not
			// act on.
			startActivityForResult(intent, 1);
			break;
		case R.id.centerPositionManagerLayout:// 职位管理
			this.doStartActivity(PositionManagerActivity.class);
			break;
		case R.id.centerEnterpriseInfoLayout:// 企业信息
			// Editing company info needs complete basic info first.
			if (XtManager.getInstance().isCompleteUser()) {
				Intent intent1 = new Intent(getActivity(),
						CompanyInfoNewActivity.class);
				startActivityForResult(intent1, EDIT_COMPANYINFO);
			} else {
				T.showShort("请先完善您的基本信息！");
			}
			break;
		case R.id.centerCertificationLayout:// 企业认证
			// Certification needs both checks, in this order. The first that fails shows its own
			// toast and stops, so a user missing both sees only the basic-info message.
			if (!XtManager.getInstance().isCompleteUser()) {
				T.showShort("请先完善基本信息！");
				break;
			}
			if (!XtManager.getInstance().isCompleteCompany()) {
				T.showShort("请先完善企业信息！");
				break;
			}
			Intent intent2 = new Intent(getActivity(), CompanyRzActivity.class);
			startActivityForResult(intent2, REQUESTCODE_RZ);
			break;
		case R.id.centerEnterpriseHelpLayout:
			this.doStartActivity(HelpActivity.class);
			break;
		case R.id.centerShareEnterpriseLayout:// 分享企业
			Intent intent3 = new Intent(getActivity(),
					CompanyDetailActivity.class);
			Bundle mBundle = new Bundle();
			// The user's own id is used as the company id for the share screen, and isShare turns
			// on its share mode.
			mBundle.putString("aid", userid);
			mBundle.putString("userid", userid);
			mBundle.putBoolean("isShare", true);
			intent3.putExtras(mBundle);
			startActivity(intent3);
			break;
		case R.id.centerCommonLayout1:
			this.doStartActivity(CollectPeopleActivity.class);
			break;
		case R.id.centerCommonLayout2:
			this.doStartActivity(SchoolyardJobFairActivity.class);
			break;
		case R.id.centerCommonLayout3:
			// The live-preach entry needs complete company info only, not complete basic info.
			if(!XtManager.getInstance().isCompleteCompany()){
				T.showShort("请先完善企业信息");
				break;
			}
			this.doStartActivity(LivePreachActivity.class);
			break;
		case R.id.centerCommonLayout4:
			this.doStartActivity(InterviewCodeEnterpriseActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		// Only a reply with code 0 redraws the label; other codes leave it unchanged. setCompanyRz
		// then reads the value from XtManager, not from this response.
		if (event instanceof GetCompanyrzResponse) {
			GetCompanyrzResponse response = (GetCompanyrzResponse) event;
			if (response.getCode() == 0) {
				setCompanyRz();
			}
		}

	}

	/**
	 * Maps XtManager's certification value: 0 not certified, 1 certified, 2 under review. Any
	 * other value keeps the current text.
	 */
	private void setCompanyRz() {
		int companyRz = XtManager.getInstance().getCompanyRz();
		switch (companyRz) {
		case 0:
			centerCertificationStatus.setText("未认证");
			break;
		case 1:
			centerCertificationStatus.setText("已认证");
			break;
		case 2:
			centerCertificationStatus.setText("审核中");
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUESTCODE_RZ) {
				// Re-queries certification; the label changes once a successful
				// GetCompanyrzResponse event reaches onEventMainThread.
				HttpImpl.getInstance(getActivity()).getcompanyrz(
						userid, true);
			} else if (requestCode == EDIT_COMPANYINFO) {
				setCompanyComplete();
			}
		}
	}
}
