/*
 * Shows a job seeker's resume and lets the viewer follow, chat with, call, share or invite that
 * person, then reports the follow state back to the screen that opened it. onCreate sets up share
 * platforms and views, then initData reads the caller's extras. It either renders a resume passed
 * in the intent or requests one through HttpImpl, and also requests show items for the same aid.
 * Replies arrive through onEventMainThread, which sends resume data to setApplicationData and
 * applies follow toggles, show thumbnails and failure toasts. The mode extra decides which
 * controls are visible and whether closing sets a result. Scrolling fades the two header bars and
 * swaps the icons between light and dark sets.
 */
package com.ixneza.activity;

import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.im.ChatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.ixneza.activity_new.MyResumeActivity;
import com.ixneza.activity_new.ShowActivity;
import com.ixneza.adpter.ApplyJobExperienceAdater;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.adpter_new.CenterImageAdapter;
import com.ixneza.adpter_new.EducationExperienceAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ShareManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.classes.CenterImage;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.HandlemymsgResponse;
import com.ixneza.classes.ImgList;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.classes.WorkList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.DisplayUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.RLScrollView;
import com.ixneza.widget.ShowGridView;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.MyAlertDialog;
import com.ixneza.widget.selftimeview.SharePopwindow;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历介绍
 */
public class ApplicantDetailsActivity extends BaseActivity implements
		View.OnClickListener, RLScrollView.OnScrollChangedListener {
	private ImageView photoImage, genderImage, attentionImg, sharImg;// 头像
	private ImageView backTxt;
	private TextView titleTxt, nameTxt, cityTxt, jobnameTxt, salaryTxt,
			workageTxt, degreeTxt, jobcontentTxt, jobtypeText, phoneTxt,
			ageTxt;
	private TextView refreshTimeTxt, lookphoneTxt;
	private LinearLayout phoneLayout, showLayout;
	private WAutoLabel mTagLabel;
	private MyListView mWorkLv; // 工作经验listview
	private MyListView mEducationLv; // 教育经验listview
	private ApplyJobExperienceAdater workAdapter;
	private EducationExperienceAdapter educationAdapter;
	private MyGridView adjunctGridView; // 附件展示
	private MyGridAdapter mGridAdapter; // 简历图片适配器
	private ShowGridView showGridView;
	private CenterImageAdapter adapter;
	private Button editButton;
	ImageView videoImg, playBtn;
	private LoadingView mLoadingView;
	private RelativeLayout r1, r2, r3;
	private RelativeLayout videoLayout;
	private View viewnull;
	/**
	 * Set from the loaded resume in setApplicationData and passed to JobChoseActivity by the
	 * interview button, so it is null until a resume has been shown.
	 */
	private String name;
	private LinearLayout obtionLayout, tl, tl_2;
	private RLScrollView mainScrollView;
	private List<WorkList> mWorkList = new ArrayList<WorkList>();
	private List<EducationList> mEducationList = new ArrayList<EducationList>();
	private String userid = "";
	private String aid = "";
	private String aname = "";
	private int attentionType = 0; // 0, 表示未关注 1,表示已关注
	/**
	 * Taken from the intent extras; the values 47, 48, 49, 54 and 56 select different visibility
	 * and click behaviour in initData, onClick, setApplicationData and the back handlers, and any
	 * other value gets the default layout.
	 */
	private int mode = 0;
	/**
	 * Stays null until a resume is rendered; the edit, chat and share handlers check it and do
	 * nothing while it is null.
	 */
	private ShowResumeResponse mResponse = null;
	private boolean isRefreash = false; // 标记是否刷新
	/**
	 * True when the logged-in user id equals the viewed aid; set in initData and used by
	 * setApplicationData to hide share, chat and the phone reveal button.
	 */
	private boolean isSelf = false;
	private LinearLayout shareLy;
	private String shareip = "www.share-host.example"; // 分享后台服务器地址
	/**
	 * Starts as the intent's phone extra and is replaced by the resume's phone number in
	 * setApplicationData; the call, reveal and interview actions all read this field.
	 */
	private String phone = "";
	String videourl = "";
	/**
	 * The same list object is handed to mGridAdapter and to ImageDetailActivity, so it is cleared
	 * and refilled in place on each resume load.
	 */
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private ShareManager shareManager;
	/**
	 * Collects at most four thumbnails across all show responses; items are appended and never
	 * removed.
	 */
	private List<CenterImage> showList = new ArrayList<CenterImage>();
	String school = "";
	private boolean getJob = false;

	/**
	 * All setup runs on every creation, including an instance restored from saved state.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_detail);
		userid = XtApplication.getInstance().getUserid();
		isCompanyRz = XtApplication.getInstance().getCompanyrz();
		// Runs before initView so that shareManager and sharePopwindow exist before any share
		// click can arrive.
		initSharePopwindow();
		// Views must be bound before initData, because initData may render a passed-in resume and
		// change the visibility of shareLy, editButton and photoImage right away.
		initView();
		initData();
	}

	/**
	 * Read once in onCreate from the application object; only the value 1 lets lookphoneTxt reveal
	 * the full phone number.
	 */
	private int isCompanyRz = 0;
	private SharePopwindow sharePopwindow;

	/**
	 * 初始化分享列表
	 */
	private void initSharePopwindow() {
		// Builds the platform map, then copies it into mPlatformsMap so the popup's click handler
		// can look up a platform by title.
		shareManager = ShareManager.getInstance(this);
		shareManager.initPlatformMap();
		shareManager.configPlatforms();
		mPlatformsMap = shareManager.getPlatformsMap();
		sharePopwindow = new SharePopwindow(this);
		sharePopwindow
				.setShareOnClickListener(new SharePopwindow.ShareOnClikListener() {
					@Override
					public void onShareItemClick(int position) {
						// The clicked position indexes Shared_GridInfo.list_shared_title, and that
						// title is the key into mPlatformsMap. The content posted is whatever the
						// share button last set through shareManager.setShareContent.
						SHARE_MEDIA platform = mPlatformsMap
								.get(Shared_GridInfo.list_shared_title[position]);
						mController.postShare(getApplicationContext(),
								platform, mShareListener);
						if (sharePopwindow != null
								&& sharePopwindow.isShowing()){
							sharePopwindow.dismiss();
						}
					}
				});
	}

	/**
	 * 初始化数据
	 * 
	 */
	@SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is loaded and no mode-specific layout is applied, so the screen
		// keeps the loading view from initView.
		if (bundle != null) {
			aname = bundle.getString("aname", "简历详情");
			aid = bundle.getString("aid", "");
			mode = bundle.getInt("mode", 0);
			phone = bundle.getString("phone", "");
			// aid identifies the resume owner, so viewing your own resume is detected by comparing
			// it with the logged-in userid.
			isSelf = userid.equals(aid); // 判断是自己
			// 获取秀场信息
			HttpImpl.getInstance(this).getShowList(aid, "", 0, 4, "", true);
			// A caller that already holds the resume can pass it serialized, which avoids the
			// network round trip and the progress dialog.
			if (bundle.getSerializable("showResumeResponse") != null) {
				setApplicationData((ShowResumeResponse) bundle
						.getSerializable("showResumeResponse"));
			} else {
				createDialog();
				HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
			}
			// 判断简历模式
			if (mode == 47) { // 自己简历
				photoImage.setVisibility(View.VISIBLE);
				shareLy.setVisibility(View.GONE);
				findViewById(R.id.chatLayout).setVisibility(View.GONE);
			} else if (mode == 49) { // 不能编辑
				shareLy.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.GONE);
			} else if (mode == 48) {
				shareLy.setVisibility(View.GONE);
			} else if (mode == 56) { // 直接显示手机号，点击拨打
				// Mode 56 shows the unmasked number from the extras and makes the whole phone row
				// dial it, but only after the user confirms in the dialog.
				findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
				phoneTxt.setText(phone);
				findViewById(R.id.phoneLayout).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(phone)) {
									// ACTION_CALL dials immediately once started, so the intent is
									// prepared here and only launched from the dialog's positive
									// button; the negative button just closes the dialog.
									Uri uri = Uri.parse("tel:" + phone);
									final Intent intent = new Intent(
											Intent.ACTION_CALL, uri);
									MyAlertDialog dialogs = new MyAlertDialog(
											ApplicantDetailsActivity.this)
											.builder()
											.setTitle("确认拨打该号码？")
											.setMsg(phone)
											.setNegativeButton(
													"取消",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
														}
													});
									dialogs.setPositiveButton("确定",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													startActivity(intent);
												}
											});
									dialogs.show();
								}
							}
						});
			}
		}
	}

	/**
	 * 组件初始化
	 */
	private void initView() {
		RelativeLayout title_bar_r = (RelativeLayout) findViewById(R.id.topbar);
		title_bar_r.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		viewnull = (View) findViewById(R.id.viewNull);
		tl = (LinearLayout) findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
		// The top bar starts fully transparent and tl_2 fully opaque; onScrollChanged then
		// cross-fades them as the page scrolls.
		tl.getBackground().setAlpha(0);
		tl_2 = (LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);
		mainScrollView = (RLScrollView) findViewById(R.id.hvScrollView);
		mainScrollView.setOnScrollListener(this);
		videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
		obtionLayout = (LinearLayout) findViewById(R.id.obtionLayout);
		/*** 秀场 **/
		findViewById(R.id.toShowLayout).setOnClickListener(this);
		/** 分享 **/
		shareLy = (LinearLayout) findViewById(R.id.toprightLy);
		sharImg = (ImageView) findViewById(R.id.shareImg);
		sharImg.setBackgroundResource(R.drawable.ic_share_normal);
		sharImg.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.rightBtn);
		editButton.setTextColor(getResources().getColor(R.color.white));
		editButton.setOnClickListener(this);

		/** 关注 **/
		attentionImg = (ImageView) findViewById(R.id.collectImg);
		attentionImg.setBackgroundResource(R.drawable.attention_white_normal);
		attentionImg.setOnClickListener(this);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		videoImg = (ImageView) findViewById(R.id.videoImg);
		playBtn = (ImageView) findViewById(R.id.playBtn);
		findViewById(R.id.playBtn).setOnClickListener(this);

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Except in mode 48, the follow state is placed in the result before finishing so
				// the previous screen can update its list.
				if (mode != 48) {
					backJobActivity();
				}
				finish();
			}
		});

		backTxt = (ImageView) findViewById(R.id.backTv);
		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("简历详情");

		backTxt.setBackgroundResource(R.drawable.ic_return_white);
		titleTxt.setTextColor(getResources().getColor(R.color.white));

		// 电话
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		// 拨号 聊天
		findViewById(R.id.chatLy).setOnClickListener(this); // 聊天
		findViewById(R.id.callphoneLy).setOnClickListener(this);
		findViewById(R.id.interviewLy).setOnClickListener(this);
		lookphoneTxt = (TextView) findViewById(R.id.lookphoneTxt);
		lookphoneTxt.setOnClickListener(this);

		refreshTimeTxt = (TextView) findViewById(R.id.refreshTime);
		// At this point isSelf has not yet been set by initData, so this branch reads the field's
		// initial false value.
		if (isSelf) {
			lookphoneTxt.setVisibility(View.GONE);
		} else {
			lookphoneTxt.setVisibility(View.VISIBLE);
		}

		photoImage = (ImageView) findViewById(R.id.applicantImage);
		jobcontentTxt = (TextView) findViewById(R.id.jobcontentText);
		nameTxt = (TextView) findViewById(R.id.nameText);
		cityTxt = (TextView) findViewById(R.id.cityText);
		jobnameTxt = (TextView) findViewById(R.id.jobnameText);
		salaryTxt = (TextView) findViewById(R.id.salaryText);
		workageTxt = (TextView) findViewById(R.id.jobagesText);
		degreeTxt = (TextView) findViewById(R.id.degreeText);
		genderImage = (ImageView) findViewById(R.id.genderImage);
		jobtypeText = (TextView) findViewById(R.id.jobtypeText);
		mTagLabel = (WAutoLabel) findViewById(R.id.tagAutolabel);
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);
		ageTxt = (TextView) findViewById(R.id.ageTxt);
		mWorkLv = (MyListView) findViewById(R.id.worklistView);
		mEducationLv = (MyListView) findViewById(R.id.educationlistView);
		workAdapter = new ApplyJobExperienceAdater(this,
				mWorkList);
		mWorkLv.setAdapter(workAdapter);
		educationAdapter = new EducationExperienceAdapter(mEducationList,
				this);
		mEducationLv.setAdapter(educationAdapter);
		educationAdapter.setEditable(false);
		adjunctGridView = (MyGridView) findViewById(R.id.adjunctGridView);
		adjunctGridView.setSelector(new ColorDrawable(0));
		mGridAdapter = new MyGridAdapter(this, imgList, 0);
		adjunctGridView.setAdapter(mGridAdapter);
		adjunctGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ApplicantDetailsActivity.this,
								ImageDetailActivity.class);
						Bundle bd = new Bundle();
						bd.putSerializable("imgList", imgList);
						intent.putExtra("position", position);
						intent.putExtras(bd);
						startActivity(intent);
					}
				});
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		// Stays visible until a resume is rendered or a request fails, covering the empty detail
		// views.
		mLoadingView.setVisibility(View.VISIBLE);

		photoImage.setOnClickListener(this);

		/** 秀场 **/
		showLayout = (LinearLayout) findViewById(R.id.showLayout);
		showLayout.setVisibility(View.GONE);
		showGridView = (ShowGridView) findViewById(R.id.showGridView);
		adapter = new CenterImageAdapter(this);
		showGridView.setAdapter(adapter);

	}

	@Override
	public void onScrollChanged(int x, int y, int oldxX, int oldY) {
		// The scroll offset is used directly as an alpha value and capped at 255. For example, y =
		// 50 gives tl alpha 50, y = 300 gives 255.
		if (y < 256) {
			tl.getBackground().setAlpha(y);
		} else {
			tl.getBackground().setAlpha(255);
		}
		// Past 100 px the lower bar is hidden and the icons switch to dark variants for the
		// now-opaque top bar. Below that, tl_2's alpha is 255 - y, so y = 50 gives 205 with white
		// icons.
		if (y > 100) {
			tl_2.getBackground().setAlpha(0);
			titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
			editButton
					.setTextColor(getResources().getColor(R.color.dark_black));
			backTxt.setBackgroundResource(R.drawable.ic_return_irrow);
			sharImg.setBackgroundResource(R.drawable.ic_share_pressed);

			// The dark follow icon is chosen here by hand because setAttentionText only knows the
			// white and focused variants.
			if (attentionType == 0) {
				attentionImg
						.setBackgroundResource(R.drawable.attention_black_normal);
			} else {
				attentionImg
						.setBackgroundResource(R.drawable.ic_center_attention);
			}

		} else {
			tl_2.getBackground().setAlpha(255 - y);
			titleTxt.setTextColor(getResources().getColor(R.color.white));
			editButton.setTextColor(getResources().getColor(R.color.white));
			backTxt.setBackgroundResource(R.drawable.ic_return_white);
			sharImg.setBackgroundResource(R.drawable.ic_share_normal);
			setAttentionText(attentionType);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed here so it does not outlive the activity's window.
		if (sharePopwindow != null && sharePopwindow.isShowing()) {
			sharePopwindow.dismiss();
		}
		sharePopwindow = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// Editing needs a logged-in user; a loaded resume is then passed to MyResumeActivity
			// with request code 1, which onActivityResult uses to reload.
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				return;
			}
			if (mResponse != null) {
				Intent intent = new Intent(ApplicantDetailsActivity.this,
						MyResumeActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("details", mResponse);
				intent.putExtra("mode", 1);
				intent.putExtras(mBundle);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.playBtn:
			if (!TextUtils.isEmpty(videourl)) {
				Intent intent = new Intent(this, VideoActivity.class);
				intent.putExtra("url", videourl);
				startActivity(intent);
			}
			break;

		case R.id.applicantImage:
			// In mode 54 tapping the photo closes the screen; in other modes the tap has no
			// effect.
			if (mode == 54) {
				finish();
				return;
			}
			break;
		case R.id.lookphoneTxt:
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				return;
			}
			// Only a value of 1 replaces the masked number with the full one; otherwise the number
			// stays masked and a toast explains why.
			if (isCompanyRz == 1) {
				phoneTxt.setText(phone);
			} else {
				T.showShort("企业未认证，您暂时无权限查看！");
			}
			break;
		case R.id.toShowLayout: // 跳转秀场
			Intent sIntent = new Intent(ApplicantDetailsActivity.this, ShowActivity.class);
			sIntent.putExtra("aid", aid);
			// The show screen receives the resume owner's aid together with the fixed type 7.
			sIntent.putExtra("type", 7);
			startActivity(sIntent);
			break;
		case R.id.chatLy: // 聊天
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				return;
			}
			// Chat needs both a login and a completed profile, and then builds two small JSON
			// strings describing the sender and the recipient for ChatActivity.
			if (!XtApplication.getInstance().isCompleteUser()) {
				T.showShort("请先完善基本信息！");
				return;
			}
			if (mResponse != null) {
				Intent intent = new Intent(this, ChatActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("userId", aid);
				GetUserInfoResponse info = XtApplication.getInstance()
						.getUserInfo();
				if (info != null) {
					// An empty image URL is written as an empty string rather than passed through;
					// the recipient's URL is inserted unchecked.
					mBundle.putString("frominfo", "{\"name\":\""
							+ info.getName()
							+ "\",\"imgurl\":\""
							+ (TextUtils.isEmpty(info.getImgurl()) ? ""
									: info.getImgurl()) + "\",\"sex\":"
							+ info.getSex() + "}");
					mBundle.putString("toinfo",
							"{\"name\":\""
									+ mResponse.getName()
									+ "\",\"imgurl\":\""
									+ mResponse.getImgurl()
									+ "\",\"sex\":"
									+ mResponse.getSex()
									+ "}");
					intent.putExtras(mBundle);
					startActivity(intent);
				} else {
					T.showShort("您的资料有误");
				}
			}
			break;

		case R.id.callphoneLy: // 拨打电话
			// Same confirm-then-dial flow as the mode 56 phone row, using the phone field as set
			// from the resume.
			if (!TextUtils.isEmpty(phone)) {
				Uri uri = Uri.parse("tel:" + phone);
				final Intent intent = new Intent(Intent.ACTION_CALL, uri);
				MyAlertDialog dialogs = new MyAlertDialog(this)
						.builder()
						.setTitle("确认拨打该号码？")
						.setMsg(phone)
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				dialogs.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(intent);
					}
				});
				dialogs.show();
			}
			break;
		case R.id.interviewLy: // 邀请面试
			Intent intent = new Intent(this, JobChoseActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("phone", phone);
			startActivity(intent);
			break;
		case R.id.shareImg: // 分享
			if (mResponse != null) {
				// The shared link carries both the viewer's userid and the viewed aid, and the
				// share text is the person's name followed by their desired job.
				String shareWeb = "http://" + shareip
						+ ":8484/app-share/qz-info.html?userid=" + userid + "&aid=" + aid;
				shareManager.setShareContent(mController,
						mResponse.getImgurl(),
						mResponse.getName() + "  " + mResponse.getJobcontent(),
						"", shareWeb);
				// Share content is set before the popup opens, because the popup's item handler
				// posts immediately using that content.
				if (sharePopwindow != null && !sharePopwindow.isShowing()) {
					sharePopwindow.showPopupWindow(sharImg);
				}
			}
			break;
		case R.id.collectImg:
			if (TextUtils.isEmpty(XtApplication.getInstance().getUserid())) {
				showLoginDlg(this);
				return;
			}
			if (!XtApplication.getInstance().isCompleteUser()) {
				T.showShort("请先完善基本信息！");
				return;
			}
			// The current attentionType goes with the request; the local state flips only when an
			// AttentionResponse reports code 0.
			HttpImpl.getInstance(this).attention(0, userid, aid, attentionType,
					true);

			break;
		}
	}

	protected void onResume() {
		super.onResume();
		userid = XtApplication.getInstance().getUserid();
		// Reloads once when a logged-in user returns here and the IsUpdata preference is set, then
		// clears the flag so later resumes do not reload again.
		if (!TextUtils.isEmpty(userid)
				&& PreferenceUtils.getPrefBoolean(this, "IsUpdata", false)) {
			createDialog();
			HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
			PreferenceUtils.setPrefBoolean(this, "IsUpdata", false);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens are ignored; only RESULT_OK results are inspected for
		// the isedit flag.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request 1 comes from the edit button and request 2 from the incomplete-resume dialog;
		// both reload the resume only if the child reported an edit.
		case 1: {// 编辑简历详情
			boolean isedit = data.getBooleanExtra("isedit", false);
			if (isedit) {
				createDialog();
				HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
			}
		}
			break;

		case 2: {// 完善简历
			boolean isedit = data.getBooleanExtra("isedit", false);
			if (isedit) {
				createDialog();
				HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Values other than 0 and 1 leave the current icon unchanged.
	 */
	private void setAttentionText(int isAttention) {
		switch (isAttention) {
		case 0: // 未关注
			attentionImg.setBackgroundResource(R.drawable.attention_white_normal);
			break;
		case 1: // 已关注
			attentionImg.setBackgroundResource(R.drawable.attention_focused);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Show-list replies flatten every item's image list into showList. Type 0 entries use
		// their image URL, other types use the video thumbnail, and adding stops once four entries
		// exist.
		if (event instanceof GetShowListResponse) {
			GetShowListResponse response = (GetShowListResponse) event;
			if (response.getCode() != 0) {
				return;
			}
			if (response.getList() != null) {
				ArrayList<GetShowListItem> list = response.getList();
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ArrayList<ImgList> imgLists = list.get(i).getImglist();
						if (imgLists != null && imgLists.size() > 0) {
							for (int index = 0; index < imgLists.size(); index++) {
								if(showList.size()<4){
									ImgList img = imgLists.get(index);
									if ((img.getType()) == 0) {
										CenterImage item = new CenterImage(0,
												img.getUrl());
										showList.add(item);
									} else {
										CenterImage item = new CenterImage(
												1, img.getVideothumb());
										showList.add(item);
									}
								}
							}
						}
					}
					L.i("ApplicantDetail", "showlist.size = " + showList.size());
					// The show section stays hidden unless at least one thumbnail was collected.
					if (showList.size() > 0) {
						showLayout.setVisibility(View.VISIBLE);
						adapter.updata(showList);
					}
				}
			}
		}
		// The resume, follow and message replies form one if-else chain, while the show-list and
		// failure checks sit outside it.
		if (event instanceof ShowResumeResponse) {
			hideProgressDialog();
			ShowResumeResponse response = (ShowResumeResponse) event;
			// A non-zero code keeps the loading view on screen with its failure message instead of
			// rendering partial data.
			if (response.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				if (response != null)
					setApplicationData(response);
			} else {
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				mLoadingView.setContentDescription("网络不给力啊 ");
			}
		} else if (event instanceof AttentionResponse) {
			AttentionResponse response = (AttentionResponse) event;
			if (response.getCode() == 0) {
				// Follow and unfollow share one request, so the result is read against the state
				// before the toggle. isRefreash becomes true only after an unfollow and is
				// reported back by backJobActivity.
				if (attentionType == 0) {
					T.showShort(this, "已关注！");
					isRefreash = false;
					attentionType = 1;
				} else {
					T.showShort(this, "取消关注！");
					isRefreash = true;
					attentionType = 0;
				}
				setAttentionText(attentionType);
			} else {
				T.showShort(this, "关注/取消操作失败！");
			}
		} else if (event instanceof HandlemymsgResponse) {
			hideProgressDialog();
			HandlemymsgResponse response = (HandlemymsgResponse) event;
			if (response.getCode() == 0) {
				L.i("HandlemymsgDao", "处理消息成功!");
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			// Each failure type restores its own UI; types 40 and 23 re-show the loading view,
			// while the others only show a toast.
			switch (type) {
			case 40:
				T.showShort(this, "获取详情失败！");
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				break;
			case 16:
				T.showShort(this, "关注/取消操作失败！");
				break;
			case 23:
				T.showShort(this, "获取秀场失败！");
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				break;
			case 30:
				getJob = false;
				T.showShort("获取职位列表失败！");
				break;

			case 102:
				T.showShort("获取视频简历失败！");
				break;
			}
		}
	}

	/**
	 * 分享回调
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}

		// When a share finishes, the popup is dismissed and the field is cleared, so the share and
		// onDestroy null checks skip it afterwards.
		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {

			if (sharePopwindow != null && sharePopwindow.isShowing()) {
				sharePopwindow.dismiss();
			}
			sharePopwindow = null;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same result handling as the back button; the method still falls through to the
			// default key handling afterwards.
			if (mode != 48) {
				backJobActivity();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 把关注状态返回给上一页
	 */
	private void backJobActivity() {
		// The previous screen receives the follow state, the aid under the key jobid, and whether
		// a refresh is needed.
		Intent intent = new Intent();
		intent.putExtra("isAttention", attentionType);
		intent.putExtra("jobid", aid);
		intent.putExtra("refreash", isRefreash);
		setResult(RESULT_OK, intent);
	}

	private void hintPhonenum() {
		L.i("Applicant", "phone = " + phone);
		// Lengths up to 3 show only stars. Lengths 4 to 6 show the first three characters, five
		// stars and the last four. Longer numbers use four stars, so an 11-digit number shows its
		// first 3 and last 4 digits around ****.
		int len = phone.length();
		if (len <= 3) {
			phoneTxt.setText("*****");
		} else if (len > 3 && len < 7) {
			String str1 = phone.substring(0, 3);
			String str2 = phone.substring(len - 4, len);
			phoneTxt.setText(str1 + "*****" + str2);
		} else {
			String str1 = phone.substring(0, 3);
			String str2 = phone.substring(len - 4, len);
			phoneTxt.setText(str1 + "****" + str2);
		}
	}

	/** 设置数据 **/
	void setApplicationData(ShowResumeResponse response) {
		mResponse = response;
		name = mResponse.getName();
		mLoadingView.setVisibility(View.GONE);
		// Own resumes never show share or chat, whatever mode the caller passed.
		if (isSelf) { // 自己的简历不显示分享和聊天
			shareLy.setVisibility(View.GONE);
			findViewById(R.id.chatLayout).setVisibility(View.GONE);
		}
		if (mode == 47) { // 自己的简历
			shareLy.setVisibility(View.GONE);
			// In mode 47 an empty desired job and city means no resume exists yet. The dialog then
			// offers to open MyResumeActivity (request 2) or go to the main screen, and the fields
			// below stay unfilled.
			if (TextUtils.isEmpty(response.getJobcontent())
					&& TextUtils.isEmpty(response.getCity())) {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(this, "您还没有创建简历哦,请完善您的简历吧!",
						new QuitDialog.ResultLIstener() {
							@Override
							public void OK() {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("details", mResponse);
								intent.putExtra("mode", 1);
								intent.putExtras(bundle);
								intent.setClass(ApplicantDetailsActivity.this,
										MyResumeActivity.class);
								startActivityForResult(intent, 2);
							}

							@Override
							public void Cancel() {
								dlg.dismiss();
								Intent intent = new Intent(
										ApplicantDetailsActivity.this,
										NewMainActivity.class);
								startActivity(intent);
								finish();
							}
						});
				return;
			}
		}
		String refreshTime = mResponse.getTime();
		if (!TextUtils.isEmpty(refreshTime)) {
			refreshTimeTxt.setText(CommonUtil.formatSimpleDate(refreshTime));
		}
		phone = mResponse.getPhonenum();
		// An empty phone number hides the phone row. Others see a masked number. The owner's
		// number field is left as it is, with only the reveal button hidden.
		if (TextUtils.isEmpty(phone)) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			if (!isSelf) {
				hintPhonenum();
			} else {
				lookphoneTxt.setVisibility(View.GONE);
			}
		}
		ageTxt.setText(mResponse.getAge() + "岁");
		videourl = mResponse.getUrl();
		// A video URL shows the thumbnail block and hides the placeholder view; without one the
		// placeholder takes its place.
		if (!TextUtils.isEmpty(videourl)) {
			ImageUtil.setThumbnailView(response.getVideothumb(), videoImg,
					 this, ImageUtil.callback2, false, R.drawable.pic2);
			videoLayout.setVisibility(View.VISIBLE);
			viewnull.setVisibility(View.GONE);
		} else {
			videoLayout.setVisibility(View.GONE);
			viewnull.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(response.getJobcontent())) {
			jobcontentTxt.setText("职位不限");
		} else {
			jobcontentTxt.setText(response.getJobcontent());
		}
		if (TextUtils.isEmpty(response.getJobname())) {
			jobnameTxt.setText("职位不限");
		} else {
			jobnameTxt.setText(response.getJobname());
		}
		// The follow state comes from the server on every load, replacing any local toggle.
		attentionType = response.getIsattention();
		setAttentionText(attentionType);
		if (TextUtils.isEmpty(response.getCity())) {
			cityTxt.setText("地区不限");
		} else {
			cityTxt.setText(response.getCity());
		}
		nameTxt.setText(response.getName());
		salaryTxt.setText(CommonUtil.getSalary(this, response.getSalary()));
		// A work age of zero or less is shown as a fresh graduate rather than as 0 years.
		if (response.getWorkage() > 0) {
			workageTxt.setText(response.getWorkage() + "年经验");
		} else {
			workageTxt.setText("应届生");
		}
		// The placeholder value 请选择 is treated like an empty education entry and shown as 保密.
		if (TextUtils.isEmpty(response.getEducation())
				|| response.getEducation().equals("请选择")) {
			degreeTxt.setText("保密");
		} else {
			degreeTxt.setText(response.getEducation());
		}
		// Sex 0 shows the female icon; any other value shows the male icon.
		if (response.getSex() == 0) {
			genderImage.setBackgroundResource(R.drawable.ic_female);
		} else {
			genderImage.setBackgroundResource(R.drawable.ic_man);
		}
		jobtypeText.setText(CommonUtil.getJobtype(this, response.getJobtype()));
		
		ImageUtil.setThumbnailView(response.getImgurl(), photoImage,
				 this, ImageUtil.callback2, false,
				R.drawable.ic_header_banner);
		// The tag row is hidden when the bright-points string yields no labels.
		String[] bright = CommonUtil.getArray(response.getPeoplebright());
		if (bright != null && bright.length > 0) {
			findViewById(R.id.tagView).setVisibility(View.VISIBLE);
			mTagLabel.setLabelArray(bright);
		} else {
			findViewById(R.id.tagView).setVisibility(View.GONE);
		}
		// 工作经验
		mWorkList = response.getWorklist();
		if (mWorkList != null && mWorkList.size() > 0) {
			r2.setVisibility(View.GONE);
			workAdapter.update(mWorkList);
		} else {
			r2.setVisibility(View.VISIBLE);
		}
		// 加载简历图片
		ArrayList<ResumeImageUploadItem> list = response.getRlist();
		imgList.clear();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ImgList mImgList = new ImgList();
				mImgList.setId(list.get(i).getId());
				mImgList.setMode(0);
				mImgList.setType(0);
				mImgList.setUrl(list.get(i).getImgurl());
				imgList.add(mImgList);
			}
		} else if (response.getImageList() != null
				&& response.getImageList().size() > 0) {
			imgList = response.getImageList();
		}
		// The attachment grid and its empty placeholder are mutually exclusive, and the same
		// pattern applies to work and education above and below.
		if (imgList != null && imgList.size() > 0) {
			obtionLayout.setVisibility(View.VISIBLE);
			r3.setVisibility(View.GONE);
			mGridAdapter.updateList(imgList);
		} else {
			obtionLayout.setVisibility(View.GONE);
			r3.setVisibility(View.VISIBLE);
		}
		// 教育经验
		mEducationList = response.getEducationlist();
		if (mEducationList != null && mEducationList.size() > 0) {
			r1.setVisibility(View.GONE);
			educationAdapter.updata(mEducationList);
		} else {
			r1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 引导页
	 */
	public void showYindaoDialog() {
		// The guide overlay is sized to the full display width and height reported by DisplayUtil.
		View view = getLayoutInflater().inflate(R.layout.yindao_chat, null);
		final Dialog yindoadialog = new Dialog(this, R.style.MyDialog);
		yindoadialog.setContentView(
				view,
				new ViewGroup.LayoutParams(DisplayUtil.getInstance(this).getWidth(),
						DisplayUtil.getInstance(this).getHeight()));
		// Outside touches are ignored, but the back key can still cancel, and either path reaches
		// the dismiss listener.
		yindoadialog.setCanceledOnTouchOutside(false);
		yindoadialog.setCancelable(true);
		yindoadialog.show();
		FrameLayout yindao_chatImage = (FrameLayout) view
				.findViewById(R.id.yindao_chatImage);
		yindao_chatImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				yindoadialog.dismiss();
			}
		});
		yindoadialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Every dismissal, by tap or back key, records this screen as guided in
				// MyGuidPreferences.
				MyGuidPreferences.setIsGuided(ApplicantDetailsActivity.this,
						"ApplicantDetailsActivity");
			}
		});

	}
}
