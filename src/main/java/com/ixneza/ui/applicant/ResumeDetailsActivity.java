/*
 * Shows one applicant's resume and lets the viewer collect it, chat, invite to an interview or
 * spend a download to reveal the contact details. onCreate reads the login state, finds the views
 * in initView, and then initData reads the intent extras to choose a layout. The resume comes
 * either from a ready ShowResumeResponse extra or from a showResumeInfo request. Every server
 * reply arrives in onEventMainThread, which sorts it by type. Fields such as attentionType,
 * isInvite and isRefreash are changed there and by clicks, and backJobActivity hands them to the
 * caller as the result.
 */
package com.ixneza.ui.applicant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.TalentItem;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.network.protocol.response.DownloadResumeResponse;
import com.ixneza.network.protocol.response.GetCompanyTalResponse;
import com.ixneza.network.protocol.response.InviteInterviewResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.DownloadResumeInfoActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.ConfirmDialog;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listeners: clicks are sorted by view id in onClick, and scroll changes update
 * positiony, which setAttentionText reads to pick the star icon.
 */
public class ResumeDetailsActivity extends BaseActivity implements View.OnClickListener,
		ReboundRLScrollView.OnScrollChangedListener {
	private TextView titleTxt;
	private ImageView backTxt;
	private LoadingView mLoadingView;

	private LinearLayout shareLy;
	private ImageView sharImg;
	private ImageView defaultVideoImg;

	private ReboundRLScrollView mainScrollView;
	private ImageView attentionImg;
	private Button editButton;
	private TextView refreshTimeTxt;
	private LinearLayout chatLayout;

	private String name;
	private int sex;
	private String imgurl;
	private String aid;
	/**
	 * Collect state, 0 for not collected and 1 for collected; it is sent as-is in the attention
	 * request, flipped on a successful reply and returned to the caller as "isAttention".
	 */
	private int attentionType = 0;
	/**
	 * True when the logged-in user id equals the resume id aid; initData then hides share and chat
	 * and disables the download button.
	 */
	private boolean isSelf = false;
	/**
	 * Set true only after a successful un-collect, and returned as "refreash" so the caller can
	 * reload its list.
	 */
	private boolean isRefreash = false;
	private String phone;
	private int isCompanyRz = 0;

	private LinearLayout applicantInfoLayout, applicantJobLayout, interviewTalentLayout, applicantChatLayout;

	private ImageView photoImage;// 头像
	private TextView nameTxt, ageTxt, workageTxt, emailTxt, phoneTxt;
	private ImageView masaicEmailImg, masaicPhoneImg;
	private TextView expCityTxt, salaryTxt, jobtypeTxt, onboardtimeTxt, localcityTxt,jobcontentTxt;
	private TextView loadResumeTxt;
	private String userid;
	private ImageView genderImage;
	// -----------简历开始------------
	private TextView educationTxt;// 最高学历
	private MyListView eduListview;
	private LinearLayout phoneLayout;
	private TextView edulistempty;
	private MyListView workListview;
	private LinearLayout worklistempty;
	private int isworkexperience;
	private EducationHistoryAdapter eduAdapter;
	private WorkHistoryAdapter workAdapter;

	private ProjectHistoryAdapter projectAdapter;
	private TextView projectlistempty;
	private MyListView projectListview;
	private List<WorkList> mWorkList = new ArrayList<WorkList>();
	private List<EducationList> mEducationList = new ArrayList<EducationList>();
	private List<ProjectList> mProjectList = new ArrayList<ProjectList>();

	private TextView selfDescribeTxt;

	/** 下载简历提示. **/
	private View resumeGuideLayout;
	private View resumeGuideIKnowTxt;

	/**
	 * Read from the "type" extra with a default of -1; the value 1 switches initData to the
	 * interview-talent layout.
	 */
	private int request_type;
	private String interviewId, photopath;

	private TextView interviewNameTxt,interviewJobTxt,interviewBasicinfoTxt,interviewAreaTxt;// 及时面试;
	private View cityLine,jobLine;
	private Button inviteInterviewBtn;
	private View selfDescribeLayout;
	private TalentItem talentItem;
	private RoundCornerImageView iPhotoImageView;
	
	private String videourl;//录制视屏
	private View defaultVideoLayout;
	private View resumeEduLayout;
	private View resumeWorkLayout;
	private View resumeProjectLayout;
	private String selfDescribeStr;
	
	/**
	 * True exactly when the last resume shown had a non-empty video url.
	 */
	private boolean isScroolListener;
	
	/**
	 * The screen is built on every creation, including a recreation from saved state.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_resume_details);
		userid = XtManager.getInstance().getUserid();
		isCompanyRz=XtManager.getInstance().getCompanyRz();
		// initView must run before initData, because initData changes the visibility of views that
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * Login identity read in initData: 0 hides the chat layout, only 2 may send interview
	 * invitations, and 2 also suppresses the download guide.
	 */
	private int identityInt;
	private String toInfo,jobId="";
	private String companyName="";
	/**
	 * Starts the resume and download-state requests, or uses the data it was passed, and sets
	 * visibility for self, non-self and interview-talent viewers; nothing happens when the intent
	 * has no extras.
	 */
	private void initData() {
		// Paired with unbindService in onDestroy.
		bindService();
		identityInt = XtManager.getInstance().getLoginIdentity(this);
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			companyName=bd.getString("companyName","");
			interviewId = bd.getString("interviewId", "");
			aid = bd.getString("aid", ""); // resume ID;
			photopath = bd.getString("photopath", "");
			request_type = bd.getInt("type", -1);// 进入类型；
			// Reads the same "type" extra, but the one-argument getInt defaults to 0 rather than
			// -1; when it is 96, the download state is not queried and the contacts are shown at
			// once.
			int showPhoneAndEmail = bd.getInt("type");
			isSelf = userid.equals(aid);
			if (isSelf) { // 自己的简历不能下载,不能聊天；
				shareLy.setVisibility(View.GONE);
				chatLayout.setVisibility(View.GONE);
				setDownloadResumeTxt(false);
			} else {
				shareLy.setVisibility(View.VISIBLE);// 非自己的职位详情显示分享按钮；
				if (identityInt == 0) {
					chatLayout.setVisibility(View.GONE);
				} else {
					chatLayout.setVisibility(View.VISIBLE);
				}
				backTxt.setImageResource(R.drawable.return_icon);
				sharImg.setBackgroundResource(R.drawable.ic_share_pressed);
				if (showPhoneAndEmail == 96) {
					setDownloadResumeTxt(false);
				} else {
					// The reply arrives later as a GetCompanyTalResponse, which decides whether
					// the download button is enabled and the contacts masked.
					HttpImpl.getInstance(this).getCompanyTal(userid, aid, true);// 是否下载简历.
				}
			}
			// In the talent view, the header is filled from the serialized TalentItem, and chat
			// and applicant sections are hidden; the industry part is added to the info line only
			// when it is non-empty.
			if (request_type == 1) {// 面试人才的简历查看
				talentItem = (TalentItem) bd.getSerializable("talentitem");
				interviewTalentLayout.setVisibility(View.VISIBLE);
				inviteInterviewBtn.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.GONE);
				applicantJobLayout.setVisibility(View.GONE);
				applicantInfoLayout.setVisibility(View.GONE);
				if (talentItem != null) {
					GlideUtils.setGlideRoundImage(this, talentItem.getPhoto(), R.drawable.ic_header, iPhotoImageView);
					interviewNameTxt.setText(talentItem.getName());
					interviewJobTxt.setText(talentItem.getJob());
					interviewAreaTxt.setText(talentItem.getArea_txt());
					String workYear = ArrayUtils.getPersonWorkAge(talentItem.getWe());
					if(TextUtils.isEmpty(talentItem.getIndustry())){
						interviewBasicinfoTxt.setText(workYear + " | " + talentItem.getEdu());
					}else
					interviewBasicinfoTxt.setText(workYear + " | " + talentItem.getEdu() + " | " + talentItem.getIndustry());
				}
			} else {
				interviewTalentLayout.setVisibility(View.GONE);
				inviteInterviewBtn.setVisibility(View.GONE);
				applicantChatLayout.setVisibility(View.VISIBLE);
				applicantJobLayout.setVisibility(View.VISIBLE);
				applicantInfoLayout.setVisibility(View.VISIBLE);
			}
			// A ready response avoids a network round trip; otherwise the loading view and the
			// progress dialog stay up until a ShowResumeResponse or a FailedEvent arrives.
			if (bd.getSerializable("showResumeResponse") != null) {
				setApplicationData((ShowResumeResponse) bd.getSerializable("showResumeResponse"));
			} else {
				mLoadingView.setVisibility(View.VISIBLE);
				createDialog();
				HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
			}
			//判断家参数失败，去XTManager中的公司赋值；
			if(TextUtils.isEmpty(companyName)){
				// Falls back to the stored company info when the extra gave no company name; the
				// name is later passed to both chat entry points.
				if(XtManager.getInstance().getCompanyInfo()!=null){
					companyName=XtManager.getInstance().getCompanyInfo().getCompanyname();
				}
			}
		}
	}

	/**
	 * Returns the invite flag, collect state, resume id and refresh flag to the caller and closes;
	 * both the back layout and the hardware back key come here.
	 */
	private void backJobActivity() {
		Intent intent = new Intent();
		intent.putExtra("invite", isInvite);
		intent.putExtra("isAttention", attentionType);
		intent.putExtra("jobid", aid);
		intent.putExtra("refreash", isRefreash);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initView() {

		findViewById(R.id.backLy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backJobActivity();
			}
		});
		mainScrollView = (ReboundRLScrollView) findViewById(R.id.hvScrollView);
		mainScrollView.setOnScrollListener(this);

		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		defaultVideoImg = (ImageView) findViewById(R.id.default_video_img);
		findViewById(R.id.video_play_img).setOnClickListener(this);
		
		shareLy = (LinearLayout) findViewById(R.id.toprightLy);
		sharImg = (ImageView) findViewById(R.id.shareImg); 
		sharImg.setVisibility(View.GONE);

		applicantInfoLayout = (LinearLayout) findViewById(R.id.applicantInfoLayout);
		applicantJobLayout = (LinearLayout) findViewById(R.id.applicantJobLayout);
		interviewTalentLayout = (LinearLayout) findViewById(R.id.interviewTalentLayout);
		applicantChatLayout = (LinearLayout) findViewById(R.id.applicantChatLayout);

		inviteInterviewBtn = (Button) findViewById(R.id.inviteInterviewBtn);

		iPhotoImageView = (RoundCornerImageView) findViewById(R.id.photoImageView);
		interviewNameTxt = (TextView) findViewById(R.id.nameTxt);
		interviewJobTxt = (TextView) findViewById(R.id.jobnameTxt);
		interviewBasicinfoTxt = (TextView) findViewById(R.id.basicinfoTxt);
		interviewAreaTxt = (TextView) findViewById(R.id.areaTxt);

		findViewById(R.id.invitationTxt).setOnClickListener(this);// 邀请面试
		inviteInterviewBtn.setOnClickListener(this);

		editButton = (Button) findViewById(R.id.rightBtn);//
		editButton.setOnClickListener(this);

		attentionImg = (ImageView) findViewById(R.id.collectImg);
		attentionImg.setOnClickListener(this);
		attentionImg.setVisibility(View.GONE);

		// This title id is taken from a different R class than the other views.
		titleTxt = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		titleTxt.setText("简历");

		backTxt = (ImageView) findViewById(R.id.backTv);

		findViewById(R.id.chatLy).setOnClickListener(this);// 聊天
		findViewById(R.id.interviewLy).setOnClickListener(this);// 面此

		loadResumeTxt = (TextView) findViewById(R.id.loadResumeTxt);
		loadResumeTxt.setOnClickListener(this);

		chatLayout = (LinearLayout) findViewById(R.id.chtiLayout);
		refreshTimeTxt = (TextView) findViewById(R.id.refreshTime);

		photoImage = (ImageView) findViewById(R.id.aphotoImage);
		photoImage.setOnClickListener(this);
		nameTxt = (TextView) findViewById(R.id.nameText);// 姓名
		genderImage = (ImageView) findViewById(R.id.genderImage);// 性别
		ageTxt = (TextView) findViewById(R.id.ageText);// 年龄
		localcityTxt = (TextView) findViewById(R.id.localcityText);// 现住地
		educationTxt = (TextView) findViewById(R.id.educationText);// 最高学历
		workageTxt = (TextView) findViewById(R.id.workageText);// 工作年限
		refreshTimeTxt = (TextView) findViewById(R.id.refreshTime);// 刷新时间
		emailTxt = (TextView) findViewById(R.id.emailText);// 邮箱
		masaicEmailImg = (ImageView) findViewById(R.id.masaicEmailImg);
		jobcontentTxt=(TextView) findViewById(R.id.jobcontentTxt);
		expCityTxt = (TextView) findViewById(R.id.cityText);// 期望城市
		salaryTxt = (TextView) findViewById(R.id.salaryText);// 期望薪资
		jobtypeTxt = (TextView) findViewById(R.id.jobtypeText);// 职位类型
		onboardtimeTxt = (TextView) findViewById(R.id.onboardtimeText);// 到岗时间
		cityLine=findViewById(R.id.cityLine);
		jobLine=findViewById(R.id.jobLine);
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);// 联系电话
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);// 联系电话
		masaicPhoneImg = (ImageView) findViewById(R.id.masaicPhoneImg);

		// 简历
		edulistempty = (TextView) findViewById(R.id.edulistempty);// 教育经历为空
		eduListview = (MyListView) findViewById(R.id.edu_listview);// 教育经历

		// The three adapters start empty and are filled through updata in setApplicationData once
		// a resume is available.
		eduAdapter = new EducationHistoryAdapter(this, false);
		eduAdapter.setSingleLine(false);
		eduListview.setAdapter(eduAdapter);

		worklistempty = (LinearLayout) findViewById(R.id.worklistempty);// 工作经历为空
		workListview = (MyListView) findViewById(R.id.work_listview);// 工作经历

		workAdapter = new WorkHistoryAdapter(this, false);
		workAdapter.setContentVisiable(true);
		workListview.setAdapter(workAdapter);

		projectlistempty = (TextView) findViewById(R.id.projectlistempty);// 项目经历为空
		projectListview = (MyListView) findViewById(R.id.project_listview);// 项目经历

		projectAdapter = new ProjectHistoryAdapter(this, false);
		projectListview.setAdapter(projectAdapter);
		
		resumeWorkLayout = (View) findViewById(R.id.resumeWorkLayout);
		resumeEduLayout = (View) findViewById(R.id.resumeEduLayout);
		resumeProjectLayout = (View) findViewById(R.id.resumeProjectLayout);
		
		selfDescribeTxt = (TextView) findViewById(R.id.selfDescribeTxt);
		selfDescribeLayout=(View) findViewById(R.id.selfDescribeLayout);
		defaultVideoLayout=findViewById(R.id.defaultVideoLayout);

		resumeGuideLayout = findViewById(R.id.resumeGuideLayout);
		resumeGuideIKnowTxt = findViewById(R.id.resumeGuideIKnowTxt);
		resumeGuideIKnowTxt.setOnClickListener(this);

	}

	private boolean isInvite = false;

	/**
	 * Copies one resume response into the fields and views; it may run from initData with the
	 * extra, or later from onEventMainThread.
	 */
	void setApplicationData(ShowResumeResponse mShowResumeResponse) {
		name = mShowResumeResponse.getName();// 姓名
		phone = mShowResumeResponse.getPhonenum();// 电话
		
		videourl=mShowResumeResponse.getUrl();//视频url;
		imgurl = mShowResumeResponse.getImgurl();
		sex = mShowResumeResponse.getSex();
		attentionType = mShowResumeResponse.getIsattention();
		// The star chosen also depends on the current scroll offset in positiony.
		setAttentionText(attentionType);
		
		if(talentItem!=null)
			talentItem.getJob();
		
		int isinterviewer=0;//待定；
		// Chat header payload built by concatenation, for example name Ann, empty imgurl and sex 1
		// give {"name":"Ann","imgurl":"","sex":1,"isinterviewer":"0"}; isinterviewer is quoted as
		// a string while sex is a bare number.
		toInfo = "{\"name\":\"" + name + "\",\"imgurl\":\"" + (TextUtils.isEmpty(imgurl) ? "" : imgurl) + "\",\"sex\":" +sex +
				",\"isinterviewer\":\""+isinterviewer+"\"}";
		// A photopath passed in the extras takes priority over the server image url.
		if (TextUtils.isEmpty(photopath)) {
			GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, photoImage);
		} else {
			GlideUtils.setGlideRoundImage(this, photopath, R.drawable.ic_header, photoImage);
		}
		// The video block and its thumbnail appear only when the resume has a video url; the play
		// click checks the same url.
		if(!TextUtils.isEmpty(videourl)){
			GlideUtils.setGlideImage(this, mShowResumeResponse.getVideothumb(),
					R.drawable.default_video_resume, defaultVideoImg);
			defaultVideoLayout.setVisibility(View.VISIBLE);
			isScroolListener=true;
		}else {
			defaultVideoLayout.setVisibility(View.GONE);
			isScroolListener=false;
		}
			
		nameTxt.setText(name);
		// Only sex 0 gets the female icon; any other value shows the male icon.
		if (sex == 0) {
			genderImage.setBackgroundResource(R.drawable.ic_female);
		} else {
			genderImage.setBackgroundResource(R.drawable.ic_man);
		}
		// An age of zero or less leaves the age text blank instead of showing a number.
		if (mShowResumeResponse.getAge() > 0) {
			ageTxt.setText(mShowResumeResponse.getAge() + "岁");// 年龄
		} else {
			ageTxt.setText("");// 年龄
		}
		int workageInt = mShowResumeResponse.getWorkage();
		String workageStr = ArrayUtils.getPersonWorkAge(workageInt);
		setViewText(workageTxt, workageStr);

		setViewText(emailTxt, mShowResumeResponse.getEmail());// 邮箱
		setViewText(phoneTxt, mShowResumeResponse.getPhonenum());// 手机

		String refreshTime = mShowResumeResponse.getTime();
		if (!TextUtils.isEmpty(refreshTime)) {
			refreshTimeTxt.setText(TimeUtil.formatDate2(refreshTime));
		}

		String localcity = mShowResumeResponse.getLocalcity();
		// The current-city text is hidden only if both localcity and city are empty; otherwise it
		// shows localcity, or city when localcity is empty, e.g. localcity "" and city "X" shows
		// "X".
		if (TextUtils.isEmpty(localcity) && TextUtils.isEmpty(mShowResumeResponse.getCity())) {
			localcityTxt.setVisibility(View.GONE);
		} else {
			localcityTxt.setVisibility(View.VISIBLE);
		}
		setViewText(localcityTxt, TextUtils.isEmpty(localcity) ? mShowResumeResponse.getCity() : localcity);
		// An empty education, or the unselected placeholder "请选择", is shown as the default "本科".
		if (TextUtils.isEmpty(mShowResumeResponse.getEducation()) || mShowResumeResponse.getEducation().equals("请选择")) {
			educationTxt.setText("本科");
		} else {
			educationTxt.setText(mShowResumeResponse.getEducation());
		}
		// Empty job content falls back to "不限".
		if(TextUtils.isEmpty(mShowResumeResponse.getJobcontent())){
			jobcontentTxt.setText("不限");
		}else
			jobcontentTxt.setText(mShowResumeResponse.getJobcontent());
		//期望城市
		if (TextUtils.isEmpty(mShowResumeResponse.getCity())) {
			// An empty expected city shows "全国".
			expCityTxt.setText("全国");
		} else {
			setViewText(expCityTxt, mShowResumeResponse.getCity());
		}
		//职位类型
		String jobTypeStr = ArrayUtils.getPositioinType(this, mShowResumeResponse
				.getJobtype());
		// When the job type maps to no text, the label and the divider before it are both hidden.
		if(!TextUtils.isEmpty(jobTypeStr)){
			jobtypeTxt.setText(jobTypeStr);
		}else{
			cityLine.setVisibility(View.GONE);
			jobtypeTxt.setVisibility(View.GONE);
		}
		//到岗时间
		String onBoardTime = ArrayUtils.getBoardTime(this, mShowResumeResponse
				.getOnboardtime());
		// Same rule for the onboard time and its divider.
		if(!TextUtils.isEmpty(onBoardTime)){
			onboardtimeTxt.setText(onBoardTime);
		}else{
			jobLine.setVisibility(View.GONE);
			onboardtimeTxt.setVisibility(View.GONE);
		}
//期望薪资
		String salary = ArrayUtils.getCompanySalary(mShowResumeResponse.getSalary());
		salaryTxt.setText(salary);
		
		isworkexperience = mShowResumeResponse.getIsworkexperience();

		mWorkList = mShowResumeResponse.getWorklist();
		// Work history has three outcomes: a non-empty list fills the adapter; an empty list with
		// isworkexperience 1 shows the empty placeholder instead of the list; any other case hides
		// the whole work section.
		if (mWorkList != null && mWorkList.size() > 0) {
			worklistempty.setVisibility(View.GONE);
			workAdapter.updata(mWorkList);
		} else {
			if (isworkexperience == 1) {
				worklistempty.setVisibility(View.VISIBLE);
				workListview.setVisibility(View.GONE);
			} else {
				resumeWorkLayout.setVisibility(View.GONE);
			}
		}

		mEducationList = mShowResumeResponse.getEducationlist();
		// Education and project sections are hidden entirely when their lists are null or empty.
		if (mEducationList != null && mEducationList.size() > 0) {
			resumeEduLayout.setVisibility(View.VISIBLE);
			edulistempty.setVisibility(View.GONE);
			eduAdapter.updata(mEducationList);
		}else{
			resumeEduLayout.setVisibility(View.GONE);
		}

		mProjectList = mShowResumeResponse.getProjectlist();
		if (mProjectList != null && mProjectList.size() > 0) {
			resumeProjectLayout.setVisibility(View.VISIBLE);
			projectlistempty.setVisibility(View.GONE);
			projectAdapter.updata(mProjectList);
		}else{
			resumeProjectLayout.setVisibility(View.GONE);
		}

		selfDescribeStr= mShowResumeResponse.getMydescription();
		// The self-description section appears only when the text is non-empty.
		if (!TextUtils.isEmpty(selfDescribeStr)) {
			setViewText(selfDescribeTxt,selfDescribeStr);
			selfDescribeLayout.setVisibility(View.VISIBLE);
		} else {
			selfDescribeLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	

	protected void onDestroy() {
		// Releases the binding made at the start of initData before the base class tears down.
		unbindService();
		super.onDestroy();
	}

	/**
	 * Back sets the result and finishes through backJobActivity, and the key is still passed on to
	 * the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backJobActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Events are tested by type; the invite branch, the ShowResume/Attention/Download chain, the
	 * download-state branch and the failure branch are separate checks, so each event goes to at
	 * most one of them.
	 */
	public void onEventMainThread(Object e) {
		super.onEventMainThread(e);
		if (e instanceof InviteInterviewResponse) {
			hideProgressDialog();
			InviteInterviewResponse mInviteInterviewResponse = (InviteInterviewResponse) e;
			switch (mInviteInterviewResponse.getCode()) {
			case -1: // 发送邀请失败
				T.showShort("发送邀请失败");
				break;
			case -2: // 该职位已被邀请
				T.showShort("该职位已被邀请");

				break;
			// On success the screen opens the interview chat with the recorded invitation id and
			// the toInfo built in setApplicationData, then closes.
			case 0: // 发送面试邀请成功！
				T.showShort("发送面试邀请成功！");
				isInvite = true;
				/** 发送邀请聊天成功后，跳转聊天界面. **/
				toInterviewChat(this, aid, toInfo, mInviteInterviewResponse.getRecordid(), true, 1,0,companyName);
				finish();
				break;
			case -4:
				T.showShort("不能邀请自己");

				break;
			case -3:
				T.showShort("已邀请过此人，不能重复邀请");

				break;

			}
		}
		if (e instanceof ShowResumeResponse) {
			ShowResumeResponse mShowResumeResponse = (ShowResumeResponse) e;
			if (mShowResumeResponse.getCode() == 0) {
				// Only replies that have no aid, or that match this screen's aid, are applied, so
				// responses for other resumes do not overwrite this one.
				if (TextUtils.isEmpty(mShowResumeResponse.getAid()) //
						|| mShowResumeResponse.getAid().equals(aid)) {
					hideProgressDialog();
					mLoadingView.setVisibility(View.GONE);
					if (mShowResumeResponse != null) {
						setApplicationData(mShowResumeResponse);
					}
				}
			} else {
				hideProgressDialog();
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				mLoadingView.setContentDescription("网络不给力啊 ");
			}
		} else if (e instanceof AttentionResponse) {
			hideProgressDialog();
			AttentionResponse mAttentionResponse = (AttentionResponse) e;
			// On success attentionType flips: 0 becomes 1 with isRefreash false, and 1 becomes 0
			// with isRefreash true; the failure text also depends on the state before the request.
			switch (mAttentionResponse.getCode()) {
			case -1:
				String errorString = "收藏操作失败";
				if (attentionType == 0)// 添加收藏
					errorString = "收藏操作失败";
				else
					errorString = "取消收藏失败";
				T.showShort(this, errorString);
				break;
			case -2:
				T.showShort("不能对自己发布的职位进行操作");
				break;
			case 0:
				String successString = "已收藏！";
				if (attentionType == 0) {
					successString = "已收藏！";
					isRefreash = false;
					attentionType = 1;
				} else {
					successString = "取消收藏！";
					isRefreash = true;
					attentionType = 0;
				}
				T.showShort(this, successString);
				setAttentionText(attentionType);
				break;
			}
		} else if (e instanceof DownloadResumeResponse) {
			hideProgressDialog();
			DownloadResumeResponse mDownloadResumeResponse = (DownloadResumeResponse) e;
			// Code 0 shows the finished dialog, reveals the contacts and disables the button; -4
			// opens the failure dialog, which links to the download info screen; -1, -2 and -3
			// only show a toast.
			switch (mDownloadResumeResponse.getCode()) {
			case -1:
				T.showShort(this, "下载简历失败");
				break;
			case 0: // 成功
				downloadFinishDialog();
				lookOverPhoneEmial(true);
				setDownloadResumeTxt(false);// 下载成功
				break;
			case -2:
				T.showShort(this, "下载简历失败");
				break;
			case -3:
				T.showShort(this, "下载简历失败");
				break;
			case -4:
				downloadFailureDialog();
				break;
			}

		}
		// State 0 enables the download button and masks the contacts; any other state disables the
		// button and reveals them.
		if (e instanceof GetCompanyTalResponse) {
			GetCompanyTalResponse mResponse = (GetCompanyTalResponse) e;
			if (mResponse.getCode() == 0) // 请求成功
			{
				if (mResponse.getState() == 0) // 未下载
				{
					setDownloadResumeTxt(true);// 未下载简历
					/** 提示下载简历 **/
					if (!TextUtils.isEmpty(XtManager.getInstance().getUserid()) && identityInt != 2
							&& !MyGuidPreferences.activityIsGuided(this, "DOWNLOAD_RESUME_KEY")) {
						// The guide appears at most once per stored key, and only for a logged-in
						// user whose identity is not 2, because the key is marked guided as soon
						// as it is shown.
						resumeGuideLayout.setVisibility(View.VISIBLE);
						MyGuidPreferences.setIsGuided(this, "DOWNLOAD_RESUME_KEY");
					}
				} else
					setDownloadResumeTxt(false);// 下载成功
			}
		}
		// Every failure closes the progress dialog; each handled type shows its own toast, and
		// type 40 also puts the loading view into its error state.
		if (e instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent fe = (FailedEvent) e;
			int type = fe.getType();
			switch (type) {
			case 16:
				String attentionString = "收藏操作异常";
				if (attentionType == 0)// 添加收藏
					attentionString = "收藏操作异常";
				else
					attentionString = "取消收藏异常";
				T.showShort(this, attentionString);
				break;
			case 40:
				T.showShort(this, "获取详情失败！");
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				break;

			case 202:// 人才面试
				T.showShort("发送邀请失败");
				break;
			case 180:
				/******** 求职者简历下载失败 ********/
				T.showShort(this, "下载简历失败");
				break;

			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the interview chat returns OK with data, its extras are passed on as this screen's
		// result and the screen closes.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == INTERVIEW_CHAT) {
				Intent intent = new Intent();
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Last vertical scroll offset, updated on every scroll change.
	 */
	private int positiony;

	@Override
	public void onScrollChanged(int l, int t, int oldxX, int oldY) {
		positiony = t;
	}

	/**
	 * For type 0 the icon depends on the scroll, e.g. positiony 40 gives the normal star and 150
	 * the black one; type 1 always gives the collected star, and any other value leaves the icon
	 * unchanged.
	 */
	private void setAttentionText(int type) {
		switch (type) {
		case 0:
			if (positiony < 100)
				attentionImg.setBackgroundResource(R.drawable.icon_star_normal);
			else
				attentionImg.setBackgroundResource(R.drawable.icon_star_black);
			break;
		case 1:
			attentionImg.setBackgroundResource(R.drawable.icon_star_collect);

			break;
		}
	}

	/**
	 * Chat and collect require the data loaded by setApplicationData; interview and collect also
	 * need a login and a complete profile.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatLy: {
			/** 跳转聊天. **/
			String toInfo = "{\"name\":\"" + name + "\",\"imgurl\":\"" + (TextUtils.isEmpty(imgurl) ? "" : imgurl) + "\",\"sex\":" +sex +"}";
			toSingleChat(this, aid,companyName, toInfo);
			break;
		}
		case R.id.interviewLy:
			// The user id is read again because the login may have changed since onCreate.
			userid = XtManager.getInstance().getUserid();
			if (isLogin()) {
				// A company with incomplete information cannot move on to choosing a job.
				boolean isComplete=XtManager.getInstance().isCompleteCompany();
				if(!isComplete){//公司未完善
					T.showShort("请先完善企业信息！");
					break;	
				}
				
				Intent i = new Intent(this, ChoseJobActivity.class);
				i.putExtra("name", name);
				i.putExtra("phone", phone);
				i.putExtra("aid", aid);
				startActivity(i);
			}
			break;
		case R.id.loadResumeTxt:
			confirmDownloadResumeDialog();
			break;
		case R.id.invitationTxt:
		case R.id.inviteInterviewBtn:// 邀请面试
			// Only identity 2 sends an invitation; the job name is taken from the talent header
			// text, and the reply arrives as InviteInterviewResponse.
			if (identityInt == 2) {
				/*** 发送面试接口. **/
				createDialog();
				HttpImpl.getInstance(this).inviteInterview(interviewId, aid,interviewJobTxt.getText().toString(),jobId, true);
			}
			break;
		case R.id.resumeGuideIKnowTxt:
			if (resumeGuideLayout.getVisibility() == View.VISIBLE) {
				resumeGuideLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.collectImg:
			// The current attentionType is sent unchanged so the request can tell add from cancel;
			// the state flips only when the reply succeeds.
			if (isLogin()) {
				boolean isComplete=XtManager.getInstance().isCompleteUser();
				if(!isComplete){//用户信息不完整
					T.showShort("请先完善基本信息！");
					break;	
				}
				userid = XtManager.getInstance().getUserid();
				HttpImpl.getInstance(this).attention(0, userid, aid, attentionType, true);
			}
			break;
		case R.id.video_play_img:
			// No video screen opens when the resume has no video url.
			if(!TextUtils.isEmpty(videourl)){
				Intent videoIntent=new Intent(this,VideoActivity.class);
				videoIntent.putExtra("url", videourl);
				startActivity(videoIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The plain contact texts and the mosaic images are always shown in opposite states: true
	 * reveals phone and email, false masks them.
	 */
	private void lookOverPhoneEmial(boolean isLookOver) {
		if (isLookOver) {
			phoneTxt.setVisibility(View.VISIBLE);
			emailTxt.setVisibility(View.VISIBLE);
			masaicPhoneImg.setVisibility(View.GONE);
			masaicEmailImg.setVisibility(View.GONE);
		} else {
			phoneTxt.setVisibility(View.GONE);
			emailTxt.setVisibility(View.GONE);
			masaicPhoneImg.setVisibility(View.VISIBLE);
			masaicEmailImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否下载简历.
	 **/
	private void setDownloadResumeTxt(boolean isVisib) {
		// True means "not yet downloaded": the button is enabled and the contacts are masked;
		// false disables the button and reveals the contacts.
		if (isVisib) {
			loadResumeTxt.setEnabled(true);
			loadResumeTxt.setBackgroundResource(R.drawable.login_button_selector);
			lookOverPhoneEmial(false);// 不显示手机和邮箱；
		} else {
			loadResumeTxt.setEnabled(false);
			loadResumeTxt.setBackgroundResource(R.drawable.login_button_disable);
			lookOverPhoneEmial(true);// 显示手机和邮箱；
		}
	}

	// 手动确认下载dialog
	private void confirmDownloadResumeDialog() {
		// OK shows the progress dialog and sends the download request, whose reply is a
		// DownloadResumeResponse; Cancel only dismisses the dialog.
		final ConfirmDialog confirmDialog = new ConfirmDialog();
		confirmDialog.show(this, "确认下载吗？", "本次下载将消耗一个下载数", new ConfirmDialog.ResultLIstener() {

			@Override
			public void OK() {
				// 开始下载.
				createDialog();
				HttpImpl.getInstance(ResumeDetailsActivity.this).downloadResume(userid, aid, true);
			}

			@Override
			public void Cancel() {
				confirmDialog.dismiss();
			}
		});
	}

	// 下载完成Dialog
	private void downloadFinishDialog() {
		// The dialog is shown before its window attributes are changed to full width and centered;
		// it closes on an outside touch or a tap on finishLayout.
		View dylayout = getLayoutInflater().inflate(R.layout.dialog_download_resume_finished, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(dylayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dylayout.findViewById(R.id.finishLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
	}

	// 下载失败Dialog
	private void downloadFailureDialog() {

		// Unlike the finished dialog, this one ignores outside touches; its button opens the
		// download info screen and then dismisses the dialog.
		View dylayout = getLayoutInflater().inflate(R.layout.dialog_download_resume_failure, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(dylayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		dylayout.findViewById(R.id.loadResumeTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doStartActivity(ResumeDetailsActivity.this, DownloadResumeInfoActivity.class);
				dialog.dismiss();
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
	}
}
