/*
 * Drives the enterprise user's center screen: a profile header, the company industry line, the
 * certification and completion labels, the job count, a rotating ad banner and a set of entry
 * points to other screens. onCreateView inflates the layout, wires every clickable view to this
 * fragment and builds the ad pager. onActivityCreated then gets AdManager, registers a receiver
 * for the "ANDROID_COMPANY" action and loads the ads. onResume and centerUpdateEvent call
 * refreshView, which fills the header from cached user and company data. Clicks do nothing unless
 * isLogin() passes, and onDestroy unregisters the receiver registered in onActivityCreated.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.squareup.leakcanary.RefWatcher;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.HelpActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.NewSettingActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.enterprise.AdvancedTalentListActivity;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.CompanyRzActivity;
import com.ixneza.ui.enterprise.DownloadResumeActivity;
import com.ixneza.ui.enterprise.DownloadResumeInfoActivity;
import com.ixneza.ui.enterprise.info.CompanyInfoEditActivity;
import com.ixneza.ui.enterprise.livepreach.LivePreachActivity;
import com.ixneza.ui.enterprise.position.PositionManagerActivity;
import com.ixneza.ui.interview.InterviewCodeEnterpriseActivity;
import com.ixneza.ui.jobfair.SchoolyardJobFairActivity;
import com.ixneza.ui.register.BasicInfoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业用户-中心页面
 */
public class CenterEnterpriseFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Tag for the L.i calls in refreshView and onEventMainThread.
	 */
	private String TAG = CenterEnterpriseFragment.class.getSimpleName();
	private View mMainView;
	/**
	 * Header and status labels, filled by refreshView, setUserInfo, setCompanyComplete and
	 * setCompanyRz.
	 */
	private TextView centerNameTxt, centerPositionTxt, companynameTxt, centerPositionManagerNum, centerEnterpriseInfoStatus, centerCertificationStatus;
	private ImageView centerAvatarImage, centerEnterpriseLine;
	/**
	 * Set only in refreshView from DataCacheHelper, so it is stale or null until the first
	 * refresh. The share-company extras and the getcompanyrz requests read it.
	 */
	private String userid;

	private RollPagerView companyRollViewPager;
	/**
	 * The banner click handler indexes this list by pager position, so it must always be the list
	 * last given to rollAdapter. updateAdInfo replaces it rather than filling it in place.
	 */
	private List<AdvertinfoItem> adList = new ArrayList<>();
	private AdRollPagerDynamicAdapter rollAdapter;
	private View centerAdLayout;
	private ImageView centerDownResumeBanner;
	private LinearLayout ly_basicInfo;
	/**
	 * Request codes checked in onActivityResult. The certification screen uses the literal 60, and
	 * the basic-info screen uses 1, which onActivityResult does not check.
	 */
	private static final int EDIT_COMPANYINFO = 1002;
	private static final int ADVANCED_TALENTS = 1003;
	/**
	 * Assigned in onActivityCreated. The banner click handler and updateAdInfo both depend on it.
	 */
	private AdManager adManager;

	/**
	 * Made visible at the start of every setUserInfo call.
	 */
	ImageView editImage;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// attachToRoot is false, so the container only supplies layout params and the fragment
		// manager attaches the view.
		mMainView = inflater.inflate(R.layout.fragment_center_enterprise, container, false);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		centerAvatarImage = (ImageView) mMainView.findViewById(R.id.centerEnterpriseAvatarImage);
		centerAvatarImage.setOnClickListener(this);
		centerNameTxt = (TextView) mMainView.findViewById(R.id.centerEnterpriseNameTxt);
		centerNameTxt.setOnClickListener(this);
		centerPositionTxt = (TextView) mMainView.findViewById(R.id.centerEnterprisePositionTxt);
		companynameTxt = (TextView) mMainView.findViewById(R.id.companynameTxt);
		centerEnterpriseLine = (ImageView) mMainView.findViewById(R.id.centerEnterpriseLine);
		// Hidden at first. setUserInfo shows it only when both the position and the industry text
		// are non-empty.
		centerEnterpriseLine.setVisibility(View.GONE);
		mMainView.findViewById(R.id.centerEnterpriseSettingImage).setOnClickListener(this);
		editImage= (ImageView) mMainView.findViewById(R.id.centerEnterpriseInfoEditImage);
		editImage.setOnClickListener(this);

		ly_basicInfo = (LinearLayout) mMainView.findViewById(R.id.ly_basicinfo);
		ly_basicInfo.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout1).setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout2).setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout3).setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout4).setOnClickListener(this);
		mMainView.findViewById(R.id.layout_advanced_talents).setOnClickListener(this);
		mMainView.findViewById(R.id.centerPositionManagerLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerEnterpriseInfoLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerCertificationLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerLogincodewebLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerEnterpriseHelpLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerSharePositionLayout).setOnClickListener(this);
		mMainView.findViewById(R.id.centerShareEnterpriseLayout).setOnClickListener(this);

		centerPositionManagerNum = (TextView) mMainView.findViewById(R.id.centerPositionManagerNum);
		centerEnterpriseInfoStatus = (TextView) mMainView.findViewById(R.id.centerEnterpriseInfoStatus);
		centerCertificationStatus = (TextView) mMainView.findViewById(R.id.centerCertificationStatus);

		//下载简历
		mMainView.findViewById(R.id.centerDownResumeBanner).setOnClickListener(this);

		// Its icon switches between gray and normal in setUserInfo, depending on switch_talent.
		advance_talent_img = (ImageView) mMainView.findViewById(R.id.advance_talent_img);


		//AD
		initAdView();
		// initAdView has already run at this point. updateAdInfo, first called from
		// onActivityCreated, needs rollAdapter, centerAdLayout and companyRollViewPager to be
		// non-null.
		return mMainView;
	}

	private void initAdView() {
		centerAdLayout = mMainView.findViewById(R.id.centerAdLayout);
		companyRollViewPager = (RollPagerView) mMainView.findViewById(R.id.rollPagerView);
		//设置动画时长
		companyRollViewPager.setAnimationDurtion(500);
		//设置适配器
		rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
		// IconHintView draws the page indicator from two drawables, one for the current page and
		// one for the others.
		companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
		companyRollViewPager.setAdapter(rollAdapter);
		companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position refers to the list last passed to rollAdapter.updateList, which is
				// adList.
				AdvertinfoItem adItem = adList.get(position);
				if (adItem != null) {
					// Hands navigation to AdManager, which decides the target screen from the
					// item.
					adManager.jumpToTarget(getActivity(), adItem);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Uses the Application context, so the AdManager instance keeps no reference to this
		// activity.
		adManager = AdManager.getInstance(getActivity().getApplication());

		IntentFilter filter_system = new IntentFilter();
		filter_system.addAction("ANDROID_COMPANY");
		// Registered on the activity, not the fragment. It must be matched by the
		// unregisterReceiver call in onDestroy.
		getActivity().registerReceiver(adReceiver, filter_system);

		// First load of the banner; after this, each "ANDROID_COMPANY" broadcast reloads it.
		updateAdInfo();
	}

	private BroadcastReceiver adReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// The filter holds only this action, so this check only guards against an unexpected
			// intent.
			if (paramIntent.getAction().equals("ANDROID_COMPANY")) {
				updateAdInfo();
			}
		}
	};

	private void updateAdInfo() {
		// Clearing first means that if deepCopy throws, adList stays empty. The finally block then
		// hides the banner instead of showing old ads.
		adList.clear();
		try {
			adList = AdManager.deepCopy(adManager.getAdCompanyCenterList());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Runs on success or failure. Example: an empty list hides both centerAdLayout and the
			// pager, while three items show both.
			rollAdapter.updateList(adList);
			if(adList.size() == 0){
				centerAdLayout.setVisibility(View.GONE);
				companyRollViewPager.setVisibility(View.GONE);
			}else{
				centerAdLayout.setVisibility(View.VISIBLE);
				companyRollViewPager.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A missing user id shows the logged-out placeholders. Otherwise the status labels are
	 * refreshed and setUserInfo is fed from DataCacheHelper and XtManager.
	 */
	public void refreshView() {
		userid = DataCacheHelper.getUserid();
		L.i(TAG, "refreshView userid = " + userid);
		if (TextUtils.isEmpty(userid)) {
			centerNameTxt.setText("未登录");
			centerPositionManagerNum.setText("未发布职位");
			GlideUtils.setGlideRoundImage(this, "", R.drawable.ic_header, centerAvatarImage);
			// The basic-info row is hidden while logged out, which removes its click target.
			ly_basicInfo.setVisibility(View.GONE);
		} else {
			setCompanyComplete();
			setCompanyRz();
			GetUserInfoResponse userInfo = DataCacheHelper.getUserInfo();
			GetEnterprisePageResponse enterpriseInfo =
					XtManager.getInstance().getCompanyInfo();
			setUserInfo(userInfo, enterpriseInfo);
		}
	}

	/**
	 * The user part and the enterprise part are handled separately. A null user still lets the
	 * company line update, and the reverse holds too.
	 */
	public void setUserInfo(GetUserInfoResponse userInfo, GetEnterprisePageResponse enterpriseInfo) {
		editImage.setVisibility(View.VISIBLE);

		// Skips view and Glide work once the fragment is no longer attached. Callers on event or
		// async paths may arrive after detach.
		if (!isAdded()) {
			return;
		}
		String position = "";
		if (null == userInfo) {
			centerNameTxt.setText("");
			centerPositionManagerNum.setText("");
			GlideUtils.setGlideRoundImage(this, "", R.drawable.ic_header, centerAvatarImage);
			ly_basicInfo.setVisibility(View.GONE);
		} else {
			ly_basicInfo.setVisibility(View.VISIBLE);
			// Kept in a field because the advanced-talents click reads it later to decide the
			// permission extra.
			switch_talent = userInfo.getSwicth_talants();
			if (switch_talent == 0) {
				advance_talent_img.setImageResource(R.drawable.icon_center_interview_small_gray);
			} else {
				advance_talent_img.setImageResource(R.drawable.icon_center_interview_small);
			}
			position = userInfo.getPosition();
			centerNameTxt.setText(userInfo.getName());
			centerPositionTxt.setText(userInfo.getPosition());
			// With a job count of 3 the label reads "3个职位". With 0 the label keeps its previous
			// text.
			if (userInfo.getJobnum() > 0) {
				centerPositionManagerNum.setText(userInfo.getJobnum() + "个职位");
			}
			GlideUtils.setGlideRoundImage(this, userInfo.getImgurl(), R.drawable.ic_header, centerAvatarImage);
		}

		if (null == enterpriseInfo) {
			companynameTxt.setText("");
			centerEnterpriseLine.setVisibility(View.GONE);
		} else {
			// Refreshes the completion label each time company data arrives, not only on resume.
			setCompanyComplete();
			// A negative industry value means none is set, so the line is cleared and the divider
			// hidden.
			if (enterpriseInfo.getIndustry() < 0) {
				companynameTxt.setText("");
				centerEnterpriseLine.setVisibility(View.GONE);
			} else {
				// Maps the industry code to its display name through ArrayUtils. An empty result
				// leaves the label blank.
				String industry = ArrayUtils.getCompanyIndustry(enterpriseInfo.getIndustry());
				companynameTxt.setText(TextUtils.isEmpty(industry) ? "" : industry);

				if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(industry)) {
					centerEnterpriseLine.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Reads the completion flag from XtManager; it makes no network call.
	 */
	private void setCompanyComplete(){
		if(XtManager.getInstance().isCompleteCompany()){
			centerEnterpriseInfoStatus.setText("已完善");
		}else {
			centerEnterpriseInfoStatus.setText("未完善");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to the screen, so edits made in child activities show up without an
		// explicit callback.
		refreshView();
	}

	@Override
	public void onClick(View v) {
		// Returns without any action when isLogin() is false, even for settings and help.
		if (!isLogin()) {
			return;
		}
		switch (v.getId()) {
			case R.id.centerEnterpriseAvatarImage:  // 头像
			case R.id.centerEnterpriseNameTxt:
			case R.id.centerEnterpriseInfoEditImage:
			// Four header views share one target: BasicInfoActivity with type 12, started for
			// result with request code 1.
			case R.id.ly_basicinfo: {
				Intent intent = new Intent().setClass(getActivity(), BasicInfoActivity.class);
				intent.putExtra("type", 12);
				startActivityForResult(intent, 1);
			}
			break;
			case R.id.layout_advanced_talents:
				// && short-circuits, so checkEnterpriseInfo runs only after checkUserInfo passes.
				if (checkUserInfo() && checkEnterpriseInfo()){
					Intent intent = new Intent(getActivity(), AdvancedTalentListActivity.class);
					// Only switch_talent == 1 gives true. Since the value comes from the last
					// setUserInfo, it is 0 before any user info has loaded.
					intent.putExtra("hasPromission", switch_talent == 1 ? true : false);
					startActivityForResult(intent, ADVANCED_TALENTS);
				}
				break;
			case R.id.centerPositionManagerLayout:                    //职位管理
				if (checkEnterpriseInfo())
					doStartActivity(PositionManagerActivity.class);
				break;
			case R.id.centerEnterpriseInfoLayout: {                   //公司信息
				if (checkUserInfo()) {
					Intent intent = new Intent(getActivity(), CompanyInfoEditActivity.class);
					startActivityForResult(intent, EDIT_COMPANYINFO);
				}
			}
				break;
			case R.id.centerCertificationLayout: {                    //企业认证
				if (checkEnterpriseInfo()) {
					Intent intent = new Intent(getActivity(), CompanyRzActivity.class);
					// The code 60 is matched in onActivityResult, which then requests the
					// certification status again.
					startActivityForResult(intent, 60);
				}
			}
			break;
			case R.id.centerLogincodewebLayout: {                    //扫一扫
				// The scan login needs a NewMainActivity host. Under any other host the click does
				// nothing.
				if (getActivity() instanceof NewMainActivity) {
					((NewMainActivity) getActivity()).scanEnterpriseLogin();
				}
			}
			break;
			case R.id.centerEnterpriseHelpLayout:                    //帮助
				Intent mInten = new Intent(getActivity(), HelpActivity.class);
				mInten.putExtra("position", "enterprise");
				startActivity(mInten);
				break;
			case R.id.centerEnterpriseSettingImage:                  //设置
				doStartActivity(NewSettingActivity.class);
				break;
			case R.id.centerShareEnterpriseLayout:                           //分享公司
				if (checkEnterpriseInfo()) {
					Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
					Bundle mBundle = new Bundle();
					// The same user id is passed as both "aid" and "userid".
					mBundle.putString("aid", userid);
					mBundle.putString("userid", userid);
					mBundle.putBoolean("isShare", true);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
				break;
			//下载简历
			case R.id.centerDownResumeBanner:
				doStartActivity(DownloadResumeInfoActivity.class);
				break;
			case R.id.centerCommonLayout1:   //下载简历
				doStartActivity(DownloadResumeActivity.class);
				break;
			case R.id.centerCommonLayout2:   //直播宣讲
				if (checkEnterpriseInfo()) {
					doStartActivity(LivePreachActivity.class);
				}
				break;
			case R.id.centerCommonLayout3:  //平台面试
                // This entry checks only the user info, not the enterprise info.
                if (checkUserInfo()) {
                   doStartActivity(InterviewCodeEnterpriseActivity.class);
				}
				break;
			case R.id.centerCommonLayout4:  //校园招聘会
				doStartActivity(SchoolyardJobFairActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		// Only a response with code 0 refreshes the certification label. setCompanyRz reads the
		// status from XtManager, not from the response.
		if (event instanceof GetCompanyrzResponse) {
			GetCompanyrzResponse response = (GetCompanyrzResponse) event;
			if (response.getCode() == 0) {
				setCompanyRz();
			}
		}

		// Both checks are separate ifs, so one event can match either type independently.
		if (event instanceof centerUpdateEvent) {
			L.i(TAG, "centerUpdateEvent");
			refreshView();
		}
	}

	private void setCompanyRz() {
		// Maps 0 to 3 to unverified, verified, under review and rejected. Any other value leaves
		// the label as it was.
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
			case 3:
				centerCertificationStatus.setText("未通过");
				break;
			default:
				break;
		}
	}
	private ImageView advance_talent_img;
	private int switch_talent = 0;//1有权限 0无权限
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are acted on. Both the certification and company-info screens
		// trigger getcompanyrz, and the label is then updated through the GetCompanyrzResponse
		// event.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 60) {
				HttpImpl.getInstance(getActivity()).getcompanyrz(userid, true);
			}else if(requestCode == EDIT_COMPANYINFO){
				// Company-info editing can change completeness, so that label is refreshed right
				// away from XtManager.
				setCompanyComplete();
				HttpImpl.getInstance(getActivity()).getcompanyrz(userid, true);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hands the fragment to LeakCanary when the application provides a RefWatcher, to report
		// it if it stays reachable after destroy.
		RefWatcher refWatcher = XtApplication.getRefWatcher(getActivity());
		if (refWatcher != null) {
			refWatcher.watch(this);
		}

		// Pairs with the registration in onActivityCreated. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(adReceiver);
	}
}
