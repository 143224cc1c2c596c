/*
 * Shows one applicant's interview details. It reads the intent extras, binds the views and sets up
 * the video entry by interview type, then requests the applicant info. When that info arrives with
 * code 0, the content is revealed and the appraisal list is requested. Appraisals are paged
 * locally: mAppraiseList_temp holds the full list, while mAppraiseList, which backs the adapter,
 * holds the shown prefix. A new appraisal returned from the evaluation screen is put at the front
 * of both lists. Clicks other than back are refused until the info response has been stored.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.adpter.EvaluateListAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.EAppraise;
import com.ixneza.network.protocol.response.GetApplicantInfoResponse;
import com.ixneza.protocol.response.GetAppraiseResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.RoundImageView;

import java.util.ArrayList;

public class InterviewDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Sent with the evaluation screen's start request and checked in onActivityResult, so results
	 * from other requests are ignored.
	 */
	public static final int ASSESSMENT_REQUEST_CODE = 272;
	public static final int ASSESSMENT_RESULT_CODE = 17;
	/**
	 * Stays null until the first GetApplicantInfoResponse arrives, and onClick checks it before
	 * using it.
	 */
	private GetApplicantInfoResponse mInfo;
	private String euserid;
	private String eaid;
	private RelativeLayout backbtn;
	private RelativeLayout verdictLayout;// 审批结果布局
	private ScrollView showView;
	private LoadingView hideView;

	private RoundImageView headPhoto;
	private TextView applyPosition;
	private TextView interviewTime;
	private TextView interviewFunction;
	private TextView addrText;
	private TextView educationText;
	private TextView jobAgeText;
	private RelativeLayout textResume;
	private LinearLayout headLinear;

	private TextView assessmentSum;
	private TextView assessment;
	private ListView mListView;

	private TextView appName;
	private ImageView result_img;
	private int type;
	private int sex;
	private String appname;
	private TextView more;

	private EvaluateListAdapter mAdapter;
	/**
	 * Set only for type 1 or 2, and otherwise null, in which case tapping the interview function
	 * does nothing when a URL exists.
	 */
	private Class<?> toCls;

	private ArrayList<EAppraise> mAppraiseList = new ArrayList<EAppraise>();
	/**
	 * Holds every appraisal, and mAppraiseList is always a prefix of it, so updateList can append
	 * from index mAppraiseList.size().
	 */
	private ArrayList<EAppraise> mAppraiseList_temp = new ArrayList<EAppraise>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and the first request are set up on every start, including when the activity is
		// rebuilt from saved state.
		setContentView(R.layout.activity_interview_details);
		// initData must run before findView, because findView switches on type, and findView must
		// run before fillData, which uses mListView and appName.
		initData();
		findView();
		fillData();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// With no extras at all, the ids stay null and type keeps its field default of 0. If
		// extras lack "type", it becomes -1 and the switch in findView changes nothing.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			euserid = bundle.getString("euserid", "");
			eaid = bundle.getString("eaid", "");
			appname = bundle.getString("appname", "");
			type = bundle.getInt("type", -1);
			sex = bundle.getInt("sex", 1);
		}

	}

	private void fillData() {
		setAppName(appname);
		mAdapter = new EvaluateListAdapter(this, mAppraiseList);
		mListView.setAdapter(mAdapter);
		// The same call follows every later adapter change, keeping the list's layout in step with
		// its item count.
		CommonUtil.setMyHeight(mListView);
		// The dialog opened here is closed when the applicant info response or a type-40 failure
		// arrives.
		createDialog();
		HttpImpl.getInstance(this).getApplicantInfo(euserid, eaid, true);
	}

	private void findView() {
		backbtn = (RelativeLayout) findViewById(R.id.backButton);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(this);

		appName = (TextView) findViewById(R.id.title);
		showView = (ScrollView) findViewById(R.id.showView);
		hideView = (LoadingView) findViewById(R.id.loadView);

		headPhoto = (RoundImageView) findViewById(R.id.head_photo);
		applyPosition = (TextView) findViewById(R.id.apply_position);
		interviewTime = (TextView) findViewById(R.id.interview_time);
		addrText = (TextView) findViewById(R.id.addr_text);
		educationText = (TextView) findViewById(R.id.education_text);
		jobAgeText = (TextView) findViewById(R.id.job_age_text);
		interviewFunction = (TextView) findViewById(R.id.interview_function);
		headLinear = (LinearLayout) findViewById(R.id.head_linear);
		verdictLayout = (RelativeLayout) findViewById(R.id.verdict_layout);
		textResume = (RelativeLayout) findViewById(R.id.text_resume);
		assessmentSum = (TextView) findViewById(R.id.assessment_sum);
		assessment = (TextView) findViewById(R.id.assessment);
		mListView = (ListView) findViewById(R.id.assessment_list);
		more = (TextView) findViewById(R.id.more);
		result_img = (ImageView) findViewById(R.id.r_img);

		// 判断是面试直播还是回放录制 面试直播：0、1 回放录制：0、2
		// 审批结果：0、1 不显示审批结果 2 录制显示审批结果
		switch (type) {
		case 0:// 未开始
			interviewFunction.setVisibility(View.GONE);
			verdictLayout.setVisibility(View.GONE);
			break;
		case 1:// 直播
			interviewFunction.setVisibility(View.VISIBLE);
			interviewFunction.setText(R.string.MianShiZhiBo);
			toCls = XtPlayerActivity.class;
			verdictLayout.setVisibility(View.GONE);
			break;
		case 2:// 录制
			interviewFunction.setVisibility(View.VISIBLE);
			interviewFunction.setText(R.string.HuiFangJiLu);
			verdictLayout.setVisibility(View.VISIBLE);
			toCls = VideoActivity.class;
			break;
		default:
			break;
		}
		interviewFunction.setOnClickListener(this);
		textResume.setOnClickListener(this);
		assessment.setOnClickListener(this);
		more.setOnClickListener(this);
	}

	private void setAppName(String name) {
		appName.setText(name);
	}

	@Override
	public void onClick(View v) {
		// Back always works, but other views wait for data, because each case below reads mInfo.
		if (mInfo == null && v.getId() != R.id.backButton) {
			T.showShort(this, "请稍后再试");
			return;
		}
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.more: // 更多评价
			updateList(true);
			break;
		case R.id.interview_function:
			// 面试直播 回放录制
			String url = mInfo.getVideourl();
			if (!TextUtils.isEmpty(url)) {
				Bundle bundle_i = new Bundle();
				if (type == 1) {// 直播
					bundle_i.putString("title",
							getResources().getString(R.string.MianShiZhiBo));
				} else {
					bundle_i.putString("title",
							getResources().getString(R.string.HuiFangJiLu));
				}
				bundle_i.putString("url", mInfo.getVideourl());
				bundle_i.putString("eaid", eaid);

				// Types 0 and -1 leave toCls null, so a non-empty URL still opens nothing for
				// them.
				if (toCls != null)
					toActivity(toCls, bundle_i);
			} else {
				if (type == 1) {// 直播
					T.showShort(this, "直播异常");
				} else {
					T.showShort(this, "暂无回放视频");
				}
			}
			break;
		case R.id.text_resume:
			// 文字简历
			ArrayList<String> htmlList = mInfo.getHtmllist();
			// Both null and an empty html list count as no resume.
			if (htmlList != null && htmlList.size() != 0) {
				Bundle bundle_r = new Bundle();
				bundle_r.putString("appname", appname);
				bundle_r.putString("jobname", mInfo.getEjobname());
				bundle_r.putStringArrayList("htmllist", mInfo.getHtmllist());
				toActivity(ResumeActivity.class, bundle_r);

			} else {
				T.showShort(this, "暂无简历");
			}
			break;
		case R.id.assessment:
			Bundle bundle = new Bundle();
			bundle.putString("euserid", euserid);
			bundle.putString("eaid", eaid);
			// Started for a result, so an appraisal written there comes back to onActivityResult
			// and is added without reloading.
			toActivityResult(EvaluateActivity.class, bundle);
			break;

		default:
			break;
		}

	}

	private void toActivityResult(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivityForResult(intent, ASSESSMENT_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with this request code is handled, and a missing "EAppraise" extra is
		// skipped.
		if (requestCode == ASSESSMENT_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			EAppraise appriase = (EAppraise) data
					.getSerializableExtra("EAppraise");
			if (appriase != null)
				addAppraise(appriase);

		}
	}

	private void toActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetApplicantInfoResponse) {
			hideProgressDialog();
			// mInfo is stored before its code is checked, so after a failed response onClick no
			// longer blocks. loadFailed therefore disables the resume and assessment views itself.
			mInfo = (GetApplicantInfoResponse) event;
			switch (mInfo.getCode()) {
			case 0:
				showView.setVisibility(View.VISIBLE);
				hideView.setVisibility(View.GONE);
				// Appraisals are requested only after the applicant info succeeds, so a failed
				// info load never fills the list.
				HttpImpl.getInstance(this).getAppraise(euserid, eaid, true);
				updateInfo();
				break;
			case -1:
				T.showShort(this, "抱歉，数据加载失败");
				hideView.setConentVisible(true);
				loadFailed();
				break;
			}
		} else if (event instanceof GetAppraiseResponse) {
			GetAppraiseResponse mResponse = (GetAppraiseResponse) event;
			switch (mResponse.getCode()) {
			case 0:
				// The response list replaces the previous full list, and the shown items are
				// appended onto mAppraiseList.
				mAppraiseList_temp = mResponse.getList();
				// At most five appraisals are shown at first. With 8, indices 0 to 4 are shown and
				// "more" stays enabled; with 5 or fewer all are shown and updateList(true) adds
				// nothing, since every appraisal is already shown.
				if (mAppraiseList_temp.size() > 5) {
					for (int i = 0; i < 5; i++) {
						mAppraiseList.add(mAppraiseList_temp.get(i));
					}
					updateList(false);
				} else {
					for (int i = 0; i < mAppraiseList_temp.size(); i++) {
						mAppraiseList.add(mAppraiseList_temp.get(i));
					}
					updateList(true);
				}

				break;
			case -1:
				T.showShort(this, "评价列表加载失败");
				break;

			}
		} else if (event instanceof FailedEvent) {
			// Only failure type 40 is handled here. Other failure types leave the loading state as
			// it is.
			if (((FailedEvent) event).getType() == 40) {
				hideProgressDialog();
				T.showShort(this, "网络异常");
				hideView.setConentVisible(true);
				loadFailed();
			}

		}
	}

	private void addAppraise(EAppraise appraise) {
		// Both lists are prepended so the shown items stay a prefix of the full list. With 8 total
		// and 5 shown, the result is 9 total and 6 shown, and "more" then appends indices 6 to 8.
		mAppraiseList_temp.add(0, appraise);
		mAppraiseList.add(0, appraise);
		// The count shows the full list's size, not the number of shown rows.
		assessmentSum.setText("共有" + mAppraiseList_temp.size() + "条评价");
		mAdapter.notifyDataSetChanged();
		CommonUtil.setMyHeight(mListView);
	}

	/**
	 * isMore true appends every appraisal not yet shown and disables "more", so this append
	 * cannot run a second time from a click. isMore false leaves "more" enabled.
	 */
	private void updateList(boolean isMore) {

		if (isMore) {
			// With 5 of 8 shown, this adds indices 5, 6 and 7. When everything is already shown,
			// the loop runs zero times.
			for (int i = mAppraiseList.size(); i < mAppraiseList_temp.size(); i++) {
				mAppraiseList.add(mAppraiseList_temp.get(i));
			}
			more.setText("已经到底部啦");
		} else {
			more.setText("查看全部评价");
		}
		more.setEnabled(!isMore);
		assessmentSum.setText("共有" + mAppraiseList_temp.size() + "条评价");
		mAdapter.notifyDataSetChanged();
		CommonUtil.setMyHeight(mListView);
	}

	private void updateInfo() {
		applyPosition.setText(mInfo.getEjobname());
		interviewTime.setText(mInfo.getTime());
		ImageUtil.setThumbnailView(mInfo.getImgurl(), headPhoto, this,
				ImageUtil.callback2, false, R.drawable.ic_header_banner);
		result_img.setVisibility(View.VISIBLE);
		// Results 1 to 4 each have their own icon. Any other value, including 0, falls back to the
		// same icon as 3.
		switch (mInfo.getResult()) {
		case 1:
			result_img.setImageResource(R.drawable.recruit_ic_yes);
			break;
		case 2:
			result_img.setImageResource(R.drawable.recruit_ic_fushi);
			break;
		case 3:
			result_img.setImageResource(R.drawable.recruit_ic_wait);
			break;
		case 4:
			result_img.setImageResource(R.drawable.recruit_ic_no);
			break;
		default:
			result_img.setImageResource(R.drawable.recruit_ic_wait);
			break;
		}
	}

	private void loadFailed() {
		// Only these two views are disabled. The interview function and "more" stay clickable.
		textResume.setEnabled(false);
		assessment.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
