/*
 * Shows the signed-in user's resume for editing and fills it from a cached ShowResumeResponse, or
 * from one that arrives later as an event. It opens sub-screens for base info, job intention, work
 * history, education, videos and the photo, and merges each RESULT_OK reply back into fields and
 * views. Edits are tracked by the sticky isChangeInfo flag plus any chosen local photo. Saving
 * runs as a chain: checkInfoEmpty validates the displayed texts, then saveBaseinfo optionally
 * uploads the photo through the bound AppService and posts base info. A successful
 * BasicInfoResponse triggers eidtResumeInfo, a successful EditResumeResponse requests the resume
 * again with isQuite set, and the ShowResumeResponse that follows closes the screen.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.newadapter.EducationHistoryAdapter;
import com.ixneza.newadapter.WorkHistoryAdapter;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.classes.EducationList;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.classes.VideoList;
import com.ixneza.classes.WorkList;
import com.ixneza.service.AppService;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EditResumeActivity extends EditBaseActivity implements View.OnClickListener {

	private Button previewBtn;

	private ImageView photoImg, editphotoImg;
	private TextView phototipTxt;

	private TextView nameTxt, sexTxt, ageTxt, workageTxt, educationTxt, cityTxt, phoneTxt, emailTxt;// 个人信息
	private LoadingView loadingView;
	private LinearLayout addjobLy, addeduLy, addvideoLy;
	private LinearLayout jobLayout, eduLayout, videoLayout;
	private LinearLayout editWorklist, editEdulist;

	private MyListView workListview, eduListview;
	private WorkHistoryAdapter workAdapter;
	private EducationHistoryAdapter eduAdapter;
	private List<WorkList> workList; // 工作经历
	private List<EducationList> eduList; // 个人经历
	//视频
	private LinearLayout defaultvideoLy;
	private ImageView videoImage;
	private TextView videoTitle;
	private TextView videoTime;
	private VideoList defaultVideo;
	// 求职意向
	private TextView jobcontentTxt;
	private TextView jobinfoTxt;
	private TextView onboardtimeTxt;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, alongside
	 * the literal codes 103 and 104 used for the photo.
	 */
	private static final int EDIT_RESUME = 1;
	private static final int EDIT_JOB = 2;
	private static final int EDIT_WORKLIST = 3;
	private static final int EDIT_EDULIST = 4;
	private static final int EDIT_VIDEOLIST = 5;
	// 照片
	private ArrayList<ResumeImageUploadItem> rlist = new ArrayList<ResumeImageUploadItem>();
	/**
	 * Assigned only in setData; getResumeData reads peoplebright, the image list, time, phone and
	 * local city from it, so the preview needs setData to have run.
	 */
	ShowResumeResponse mResponse = null;
	/**
	 * Becomes true when a sub-screen returns update=true or a photo is chosen, and nothing here
	 * resets it; save and back consult it through checkIsChangeInfo.
	 */
	private boolean isChangeInfo = false;

	private String userid; // 用户id
	private String sex, birthdate, workyear, name, photoPath, education;
	private String expCity;
	private String photoImgurl, jobcontent;
	private String[] salaryArray, jobtypeArr, boardtimeArr; // 工资
	private int age;
	private int jobtype; // 工作性质
	private int salaryInt;
	private int onboardtime;

	private String email;
	private String telephone, localcity;
	private String videoUrl; // 本人视频
	private String videoimg; // 本人视频封面
	private String sid; // 简历sid
	/**
	 * Besides values from CommonUtil.getworkage, onActivityResult stores -2 for a fresh graduate
	 * and 100 for anything over ten years.
	 */
	private int workage; // 工作年龄

	/**
	 * Taken from the launching intent with default 1 and sent as isqiuzhi when the resume is
	 * edited.
	 */
	private int isopen;

	/**
	 * Filled asynchronously by the service listener; saveBaseinfo dereferences it when a local
	 * photo must be uploaded, so the service must be bound by then.
	 */
	private AppService appService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_editresume);
		isopen = getIntent().getIntExtra("isopen", 1);
		bindService();
		// The bound service is delivered later through this callback, not during onCreate.
		setServiceListener(	new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				appService = mService;
			}
		});
		// Views must exist before initData, because setData writes straight into them.
		initView();
		initData();
	}

	/**
	 * The label arrays are loaded before any setData call, because setPurposeJob indexes into
	 * them.
	 */
	private void initData() {
		salaryArray = getResources().getStringArray(R.array.salary_array);
		jobtypeArr = getResources().getStringArray(R.array.jobtype_array);
		boardtimeArr = getResources().getStringArray(R.array.boardtime_array);
		userid = XtManager.getInstance().getUserid();
		// This local shadows the field; setData is what stores the field.
		ShowResumeResponse mResponse = XtManager.getInstance().getResume();// 从本地获取到用户简历信息
		if (mResponse == null) { // 需要从后台获取简历信息
			// With nothing cached, the dialog and loading view stay up until a ShowResumeResponse
			// event arrives in onEventMainThread.
			createDialog();
			loadingView.setVisibility(View.VISIBLE);
		} else {
			setData(mResponse);
		}
		isQuite = false;
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("编辑");
		previewBtn = (Button) findViewById(R.id.rightBtn);
		previewBtn.setText("保存");
		previewBtn.setOnClickListener(this);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		findViewById(R.id.previewButton).setOnClickListener(this);
		findViewById(R.id.editResume).setOnClickListener(this);
		findViewById(R.id.editJobinfo).setOnClickListener(this);
		findViewById(R.id.editVideoList).setOnClickListener(this);
		findViewById(R.id.defvideoFrame).setOnClickListener(this);
		// 添加
		addjobLy = (LinearLayout) findViewById(R.id.addjobexpLayout);
		addeduLy = (LinearLayout) findViewById(R.id.addeduexpLayout);
		addvideoLy = (LinearLayout) findViewById(R.id.addvideoLayout);
		photoImg = (ImageView) findViewById(R.id.userphotoImg);
		photoImg.setOnClickListener(this);
		phototipTxt = (TextView) findViewById(R.id.phototipTxt);
		editphotoImg = (ImageView) findViewById(R.id.editphotoImg);
		nameTxt = (TextView) findViewById(R.id.eNameTxt);
		sexTxt = (TextView) findViewById(R.id.eSexTxt);
		ageTxt = (TextView) findViewById(R.id.eAgeTxt);
		workageTxt = (TextView) findViewById(R.id.eWorkageTxt);
		educationTxt = (TextView) findViewById(R.id.eEducationTxt);
		cityTxt = (TextView) findViewById(R.id.eCityText);
		phoneTxt = (TextView) findViewById(R.id.eTelephoneText);
		emailTxt = (TextView) findViewById(R.id.emailTxt);
		jobcontentTxt = (TextView) findViewById(R.id.jobcontent);
		jobinfoTxt = (TextView) findViewById(R.id.pcity);
		onboardtimeTxt = (TextView) findViewById(R.id.onboardtime);

		jobLayout = (LinearLayout) findViewById(R.id.jobLayout);
		eduLayout = (LinearLayout) findViewById(R.id.eduLayout);
		videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
		editEdulist = (LinearLayout) findViewById(R.id.editEdulist);
		editWorklist = (LinearLayout) findViewById(R.id.editWroklist);

		defaultvideoLy = (LinearLayout) findViewById(R.id.defaultvideoLy);
		videoImage = (ImageView) findViewById(R.id.eVideoImage);
		videoTitle = (TextView) findViewById(R.id.eContentTxt);
		videoTime = (TextView) findViewById(R.id.eTimeTxt);
		workListview = (MyListView) findViewById(R.id.workListView);
		eduListview = (MyListView) findViewById(R.id.eduListView);
		workAdapter = new WorkHistoryAdapter(this, false);
		// The lists are disabled, so taps go to the surrounding edit layouts rather than to list
		// rows.
		workListview.setEnabled(false);
		workAdapter.setContentVisiable(false);
		workListview.setAdapter(workAdapter);
		eduAdapter = new EducationHistoryAdapter(this, false);
		eduListview.setEnabled(false);
		eduListview.setAdapter(eduAdapter);

		addjobLy.setOnClickListener(this);
		addeduLy.setOnClickListener(this);
		addvideoLy.setOnClickListener(this);
		editEdulist.setOnClickListener(this);
		editWorklist.setOnClickListener(this);
		photoImg.setOnClickListener(this);
		editphotoImg.setOnClickListener(this);
	}

	/**
	 * Copies every resume field into this activity's state, then redraws base info, job intention,
	 * both history lists and the default video. Work and education entries are copied into new
	 * lists and sorted newest first, so later edits never touch the response's own lists. Runs
	 * from initData with the cached resume and again on each successful ShowResumeResponse.
	 */
	private void setData(ShowResumeResponse mResponse) {
		sid = mResponse.getSid();
		rlist = mResponse.getRlist();
		this.mResponse = mResponse;
		String birth = mResponse.getBirthdate();
		// Dashes become dots, so 1990-05-12 turns into 1990.05.12; a value without a dash leaves
		// birthdate as it was.
		if (!TextUtils.isEmpty(birth) && birth.contains("-")) {
			birthdate = birth.replace("-", ".");
		}
		workyear = mResponse.getWorkyear();
		name = mResponse.getName();
		age = mResponse.getAge();
		// Sex code 0 maps to 女 and any other code to 男; getResumeData and saveBaseinfo reverse
		// this by comparing with 女.
		sex = mResponse.getSex() == 0 ? "女" : "男";
		email = mResponse.getEmail();
		photoImgurl = mResponse.getImgurl();
		education = mResponse.getEducation();
		expCity = mResponse.getCity();
		telephone = mResponse.getPhonenum();
		localcity = mResponse.getLocalcity();
		
		GlideUtils.setGlideRoundImage(this, photoImgurl, R.drawable.ic_header, photoImg);
		// Without a photo URL the edit badge hides and the tip text shows instead.
		if (TextUtils.isEmpty(photoImgurl)) {
			editphotoImg.setVisibility(View.GONE);
			phototipTxt.setVisibility(View.VISIBLE);
		} else {
			editphotoImg.setVisibility(View.VISIBLE);
			phototipTxt.setVisibility(View.GONE);
		}
		workage = mResponse.getWorkage();
		setBaseinfo();
		jobcontent = mResponse.getJobcontent();
		jobtype = mResponse.getJobtype();
		expCity = mResponse.getCity();
		onboardtime = mResponse.getOnboardtime();
		salaryInt = mResponse.getSalary();
		setPurposeJob();
		workList = new ArrayList<WorkList>();
		if (mResponse.getWorklist() != null && mResponse.getWorklist().size() > 0) {
			workList.addAll(mResponse.getWorklist());
		}
		Collections.sort(workList, new WorkTimeComparator());
		eduList = new ArrayList<EducationList>();
		if (mResponse.getEducationlist() != null && mResponse.getEducationlist().size() > 0) {
			eduList.addAll(mResponse.getEducationlist());
		}
		Collections.sort(eduList, new EducationTimeComparator());

		// Each history section shows either its filled list container or its empty add layout,
		// never both.
		if (workList != null && workList.size() > 0) {
			workAdapter.updata(workList);
			jobLayout.setVisibility(View.GONE);
			editWorklist.setVisibility(View.VISIBLE);
		} else {
			jobLayout.setVisibility(View.VISIBLE);
			editWorklist.setVisibility(View.GONE);
		}
		if (eduList != null && eduList.size() > 0) {
			eduAdapter.updata(eduList);
			eduLayout.setVisibility(View.GONE);
			editEdulist.setVisibility(View.VISIBLE);
		} else {
			eduLayout.setVisibility(View.VISIBLE);
			editEdulist.setVisibility(View.GONE);
		}
		setDefaultVideo();
	}

	/**
	 * Writes the base-info fields into their text views; runs after setData and after EDIT_RESUME
	 * returns.
	 */
	private void setBaseinfo() {
		setViewText(nameTxt, name);
		setViewText(sexTxt, sex);
		// A known birthdate overrides the stored age; an age of -1 is shown as empty text.
		if (!TextUtils.isEmpty(birthdate)) {
			age = CommonUtil.getAge(birthdate);
		}
		setViewText(ageTxt, age == -1 ? "" : "" + age);
		// workyear is 应届生, a value ending in 以前, or a number with an optional trailing 年. For
		// example, 2015年 is stripped to 2015 and passed to CommonUtil.getworkage; a result of 0
		// shows 1年以内, 3 shows 3年, and a negative result shows nothing. Text that contains 年 must
		// be an integer once the trailing 年 is removed.
		if (!TextUtils.isEmpty(workyear)) { // 工作经验有问题，需先转化一下
			if (workyear.equals("应届生")) {
				setViewText(workageTxt, "应届毕业生");
			} else if (workyear.endsWith("以前")) {
				setViewText(workageTxt, "10年以上");
			} else if (!workyear.contains("年")) {
				setViewText(workageTxt, "");
			} else {
				int year = CommonUtil.getworkage(Integer.valueOf(workyear.endsWith("年") ? workyear.substring(0, workyear
						.lastIndexOf("年")) : workyear));
				if (year == 0) {
					setViewText(workageTxt, "1年以内");
				} else if (year > 0) {
					setViewText(workageTxt, year + "年");
				} else {
					setViewText(workageTxt, "");
				}

			}
		} else {
			// With no workyear text, the numeric workage is turned into a label by ArrayUtils.
			setViewText(workageTxt, ArrayUtils.getPersonWorkAge(workage));
		}
		setViewText(educationTxt, education);
		setViewText(cityTxt, localcity);
		setViewText(phoneTxt, telephone);
		setViewText(emailTxt, email);

	}

	/**
	 * The stored salary index is shifted by one. A salaryInt of -1 picks salaryArray[0] and 2
	 * picks salaryArray[3]; values below -1 keep 面议. A jobtype outside jobtypeArr keeps 全职. The
	 * city, type and salary are then joined with " | ".
	 */
	private void setPurposeJob() {
		setViewText(jobcontentTxt, jobcontent);
		String salary = "面议";
		if (salaryInt >= -1 && salaryInt < salaryArray.length) {
			salary = salaryArray[salaryInt + 1];
		}
		String jobtypeStr = "全职";
		if (jobtype >= 0 && jobtype < jobtypeArr.length) {
			jobtypeStr = jobtypeArr[jobtype];
		}
		String content = CommonUtil.concateString(expCity, jobtypeStr, salary, " | ");
		jobinfoTxt.setText(content);
		// An out-of-range onboardtime falls back to the first label rather than leaving the text
		// empty.
		if (onboardtime >= 0 && onboardtime < boardtimeArr.length) {
			onboardtimeTxt.setText(boardtimeArr[onboardtime]);
		} else {
			onboardtimeTxt.setText(boardtimeArr[0]);
		}
	}

	/**
	 * Reads the default video from XtManager on every call, so returning from the video list picks
	 * up whatever is current. A missing video or an empty URL shows the add layout instead.
	 */
	private void setDefaultVideo() {
		defaultVideo = XtManager.getInstance().getDefaultVideo();
		if (defaultVideo != null) {
			videoUrl = defaultVideo.getVideourl();
			videoimg = defaultVideo.getVideoimg();
		} else {
			videoUrl = "";
			videoimg = "";
		}

		if (!TextUtils.isEmpty(videoUrl)) { // 个人视频加入简历
			videoLayout.setVisibility(View.GONE);
			defaultvideoLy.setVisibility(View.VISIBLE);
			// The thumbnail URL is derived from videoimg by CommonUtil.HanderUrladdr with the _t
			// suffix; pic2 is the placeholder.
			GlideUtils.setGlideImage(this, CommonUtil.HanderUrladdr(videoimg, "_t"), R.drawable.pic2,
					videoImage);
			if (defaultVideo != null) {
				videoTitle.setText(defaultVideo.getContent());
				videoTime.setText(CommonUtil.formatDateTime(defaultVideo.getTime()));
			}
		} else {
			videoLayout.setVisibility(View.VISIBLE);
			defaultvideoLy.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	/**
	 * Drives both the initial load and the save chain; each response type is tested independently,
	 * in this order.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof BasicInfoResponse) {
			BasicInfoResponse mResponse = (BasicInfoResponse) event;
			// The resume itself is submitted only after base info is saved, and the progress
			// dialog stays up through that second step.
			if (mResponse.getCode() == 0) {
				eidtResumeInfo();
			} else {
				hideProgressDialog();
				com.ixneza.util.T.showShort(this, "个人信息提交失败！");

			}
		}
		if (event instanceof ShowResumeResponse) {
			hideProgressDialog();
			// After a successful edit isQuite is true, so this refreshed resume finishes the
			// screen; setData still runs on the finishing activity.
			if (isQuite) {
				quit();
			}
			ShowResumeResponse mResponse = (ShowResumeResponse) event;
			if (mResponse.getCode() == 0) {
				loadingView.setVisibility(View.GONE);
				setData(mResponse);
			} else {
				com.ixneza.util.T.showShort(this, "简历信息获取失败！");
			}
		}

		if (event instanceof EditResumeResponse) {
			EditResumeResponse mResponse = (EditResumeResponse) event;
			if (mResponse.getCode() == 0) {
				com.ixneza.util.T.showShort(this, "简历编辑成功！");
				// Fetches the resume again so the cache matches what was saved; the
				// ShowResumeResponse that follows closes the activity.
				HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
				isQuite = true;
			} else {
				hideProgressDialog();
				com.ixneza.util.T.showShort(this, "简历编辑失败！");
			}
		}
		if (event instanceof FailedEvent) {// 失败
			hideProgressDialog();
			// Types 9 and 36 get their own toasts; any other failure only closes the dialog.
			switch (((FailedEvent) event).getType()) {
			case 9:
				com.ixneza.util.T.showShort(this, "简历信息获取失败！");
				break;
			case 36:
				com.ixneza.util.T.showShort(this, "简历编辑失败！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Results are merged only for RESULT_OK, so a cancelled sub-screen leaves state and
	 * isChangeInfo untouched.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case EDIT_RESUME:
				if (data != null && (bundle = data.getExtras()) != null) {
					name = bundle.getString("name", "");
					sex = bundle.getString("sex", "");
					birthdate = bundle.getString("birthdate", "");
					workyear = bundle.getString("workyear", "");
					education = bundle.getString("education", "");
					localcity = bundle.getString("localcity", "");
					telephone = bundle.getString("telephone", "");
					email = bundle.getString("email", "");
					// Turns the workyear text back into the numeric workage that is sent with the
					// resume: 应届生 gives -2 and a value ending in 以前 gives 100. A parsed year goes
					// through CommonUtil.getworkage, and any result above 10 is raised to 100, so
					// 12 becomes 100. An empty workyear keeps the previous workage.
					if (!TextUtils.isEmpty(workyear)) {
						if ("应届生".equals(workyear)) {
							workage = -2;
						} else if (workyear.endsWith("以前")) {
							workage = 100;
						}else if(workyear.endsWith("年")){
							workage = CommonUtil.getworkage(Integer.valueOf(workyear.substring(0, workyear.lastIndexOf("年"))));
							if(workage > 10){
								workage = 100;
							}
						}else {
							workage = CommonUtil.getworkage(Integer.valueOf(workyear));
							if(workage > 10){
								workage = 100;
							}
						}
					}
					// Once the flag is true, a later reply with update=false cannot clear it.
					if (!isChangeInfo) {
						isChangeInfo = bundle.getBoolean("update");
					}
					setBaseinfo();
				}
				break;
			case EDIT_JOB:
				if (data != null && (bundle = data.getExtras()) != null) {
					jobcontent = bundle.getString("jobcontent", "");
					expCity = bundle.getString("expcity", "");
					jobtype = bundle.getInt("jobtype", 0);
					salaryInt = bundle.getInt("salary", -1);
					onboardtime = bundle.getInt("time", 0);
					if (!isChangeInfo) {
						isChangeInfo = bundle.getBoolean("update");
					}
					setPurposeJob();
				}
				break;
			case EDIT_WORKLIST:
				if (data != null && (bundle = data.getExtras()) != null) {
					// The list is refilled in place from the worklist extra, which must be
					// present; the returned order is kept without re-sorting.
					if (workList != null) {
						workList.clear();
					} else {
						workList = new ArrayList<WorkList>();
					}
					workList.addAll((List<WorkList>) bundle.getSerializable("worklist"));
					workAdapter.updata(workList);
					if (!isChangeInfo) {
						isChangeInfo = bundle.getBoolean("update");
					}
					if (workList != null && workList.size() > 0) {
						jobLayout.setVisibility(View.GONE);
						editWorklist.setVisibility(View.VISIBLE);
					} else {
						workAdapter.updata(workList);
						jobLayout.setVisibility(View.VISIBLE);
						editWorklist.setVisibility(View.GONE);
					}
					// Action 2 marks a reply from the single-entry add screen. Reopening the list
					// screen with the new list lets editing continue there, and its result comes
					// back through this same case.
					if (bundle.getInt("action") == 2) { // 添加
						Intent intent = new Intent(this, WorkHistoryListActivity.class);
						Bundle bd = new Bundle();
						bd.putSerializable("worklist", (ArrayList<WorkList>) workList);
						intent.putExtras(bd);
						startActivityForResult(intent, EDIT_WORKLIST);
					}
				}
				break;
			case EDIT_EDULIST:
				if (data != null && (bundle = data.getExtras()) != null) {
					if (eduList != null) {
						eduList.clear();
					} else {
						eduList = new ArrayList<EducationList>();
					}
					eduList.addAll((List<EducationList>) bundle.getSerializable("edulist"));
					eduAdapter.updata(eduList);
					if (!isChangeInfo) {
						isChangeInfo = bundle.getBoolean("update");
					}
					if (eduList != null && eduList.size() > 0) {
						eduLayout.setVisibility(View.GONE);
						editEdulist.setVisibility(View.VISIBLE);
					} else {
						eduLayout.setVisibility(View.VISIBLE);
						editEdulist.setVisibility(View.GONE);
					}
					if (bundle.getInt("action") == 2) { // 添加
						Intent intent = new Intent(this, EduHistoryListActivity.class);
						Bundle bds = new Bundle();
						bds.putSerializable("edulist", (ArrayList<EducationList>) eduList);
						intent.putExtras(bds);
						startActivityForResult(intent, EDIT_EDULIST);
					}
				}
				break;
			case EDIT_VIDEOLIST:
				// The video screen returns no data that is read here; the default video is read
				// again from XtManager.
				setDefaultVideo();
				break;
			case 103:// 拍照
				// Relies on imageUri already pointing at the captured image. Its path becomes the
				// pending upload, which by itself marks the resume as changed.
				if (imageUri != null) {
					GlideUtils.setGlideRoundImage(this, imageUri, R.drawable.ic_n_camera, photoImg);
					photoPath = imageUri.getPath();
					phototipTxt.setVisibility(View.GONE);
					editphotoImg.setVisibility(View.VISIBLE);
					isChangeInfo = true;
				} else {
					L.e("EditResumeActivity", "CROP_SMALL_PICTURE: data = " + data);
				}
				break;
			case 104:
				if (data != null && (bundle = data.getExtras()) != null) {
					String path = bundle.getString("path", "");
					// The returned path is resolved through getImageFromAssetsFile for upload,
					// while the bitmap extra, if present, is used only for display.
					photoPath = getImageFromAssetsFile(path);
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("bitmap");
					if (bitmap != null) {
						photoImg.setImageBitmap(bitmap);
					}
					isChangeInfo = true;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the resume shown by the preview from the current edits. The phone number comes from
	 * the loaded response, not the edited telephone, while localcity is overwritten with the
	 * edited value after construction. Needs both mResponse and sex to be non-null.
	 */
	ShowResumeResponse getResumeData() {
		int sexValue = sex.equals("女") ? 0 : 1;
		ShowResumeResponse mShowResumeResponse = new ShowResumeResponse(name, sexValue, photoImgurl, "", jobcontent,
				expCity, jobtype, workage, salaryInt, education, workList, eduList, mResponse.getPeoplebright(),
				videoUrl, videoimg, mResponse.getImageList(), rlist, age, mResponse.getTime(), mResponse.getPhonenum(),
				mResponse.getLocalcity());
		mShowResumeResponse.setOnboardtime(onboardtime);
		mShowResumeResponse.setLocalcity(localcity);
		mShowResumeResponse.setEmail(email);
		return mShowResumeResponse;

	}

	@Override
	public void onClick(View mView) {
		Intent intent;
		switch (mView.getId()) {
		// The toolbar back button and the hardware back key both go through showQuit with the
		// current change state.
		case R.id.backButton:
			hideKeyBoard(mView);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.editResume: // 个人信息编辑
			intent = new Intent(this, EditBaseinfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("sex", sex);
			bundle.putString("birthdate", birthdate);
			bundle.putString("workyear", workyear);
			bundle.putInt("workage", workage);
			bundle.putString("education", education);
			bundle.putString("localcity", localcity);
			bundle.putString("telephone", telephone);
			bundle.putString("email", email);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_RESUME);
			break;
		case R.id.editJobinfo:
			intent = new Intent(this, EditJobActivity.class);
			intent.putExtra("jobcontent", jobcontent);
			intent.putExtra("expcity", expCity);
			intent.putExtra("jobtype", jobtype);// 工作性质
			intent.putExtra("salary", salaryInt);
			intent.putExtra("time", onboardtime);
			startActivityForResult(intent, EDIT_JOB);
			break;
		case R.id.editWroklist:
		case R.id.addjobexpLayout:
			// With an existing list, the list screen edits it. With none, the single-entry editor
			// opens in add mode (action 2), and its result may then reopen the list screen.
			if (workList != null && !workList.isEmpty()) {
				intent = new Intent(this, WorkHistoryListActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("worklist", (ArrayList<WorkList>) workList);
				intent.putExtras(bd);
				startActivityForResult(intent, EDIT_WORKLIST);
			} else {
				intent = new Intent(this, EditWorkHistoryActivity.class);
				intent.putExtra("action", 2);
				startActivityForResult(intent, EDIT_WORKLIST);
			}
			break;
		case R.id.editEdulist:
		case R.id.addeduexpLayout:
			if (eduList != null && !eduList.isEmpty()) {
				intent = new Intent(this, EduHistoryListActivity.class);
				Bundle bds = new Bundle();
				bds.putSerializable("edulist", (ArrayList<EducationList>) eduList);
				intent.putExtras(bds);
				startActivityForResult(intent, EDIT_EDULIST);
			} else {
				intent = new Intent(this, EditEducationHistoryActivity.class);
				intent.putExtra("action", 2);
				startActivityForResult(intent, EDIT_EDULIST);
			}
			break;

		case R.id.addvideoLayout:
		case R.id.editVideoList:
			intent = new Intent(this, VideoresumeListActivity.class);
			startActivityForResult(intent, EDIT_VIDEOLIST);
			break;
		// The local photoPath is passed separately because a newly picked photo has no URL yet.
		case R.id.previewButton: // 简历预览
			Intent intentjob = new Intent(this, ResumeDetailsActivity.class);
			Bundle bundles = new Bundle();
			bundles.putString("aname", name);
			bundles.putString("aid", userid);
			bundles.putString("photopath", photoPath);
			bundles.putInt("mode", 47);
			bundles.putSerializable("showResumeResponse", getResumeData());
			intentjob.putExtras(bundles);
			startActivity(intentjob);
			break;
		case R.id.userphotoImg:
			showPhotoDialog(true);
			break;
		case R.id.rightBtn:
			// With no changes, save just closes the screen; otherwise validation runs first.
			if (checkIsChangeInfo()) {
				checkInfoEmpty();
			} else {
				finish();
			}
			break;
		case R.id.defvideoFrame:
			if (TextUtils.isEmpty(videoUrl)) {
				com.ixneza.util.T.showShort("视频地址错误，无法播放！");
				return;
			}
			intent = new Intent(this, VideoActivity.class);
			intent.putExtra("url", videoUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the visible texts rather than the fields, and copies them back into the fields so
	 * that what is shown is what gets sent. Checks stop at the first missing item with a toast, in
	 * this order: photo, name, sex, age, work years, education, phone, email, position, city, job
	 * type, start time. Only when all pass is saveBaseinfo called. The photo check passes if
	 * either a URL or a local path exists.
	 */
	private void checkInfoEmpty() {
		name = nameTxt.getText().toString();
		sex = sexTxt.getText().toString();
		String ageStr = ageTxt.getText().toString();
		String workageStr = workageTxt.getText().toString();
		education = educationTxt.getText().toString();
		localcity = cityTxt.getText().toString();
		telephone = phoneTxt.getText().toString();
		email = emailTxt.getText().toString();
		jobcontent = jobcontentTxt.getText().toString();
		if (TextUtils.isEmpty(photoImgurl) && TextUtils.isEmpty(photoPath)) {
			com.ixneza.util.T.showShort("请选择头像");
		} else if (TextUtils.isEmpty(name)) {
			com.ixneza.util.T.showShort("请填写姓名");
		} else if (TextUtils.isEmpty(sex)) {
			com.ixneza.util.T.showShort("请选择性别");
		} else if (TextUtils.isEmpty(ageStr)) {
			com.ixneza.util.T.showShort("请填写年龄");
		} else if (TextUtils.isEmpty(workageStr)) {
			com.ixneza.util.T.showShort("请选择工作年份");
		} else if (TextUtils.isEmpty(education)) {
			com.ixneza.util.T.showShort("请选择最高学历");
		} else if (TextUtils.isEmpty(telephone)) {
			com.ixneza.util.T.showShort("请填写联系方式");
		} else if (TextUtils.isEmpty(email)) {
			com.ixneza.util.T.showShort("请填写邮箱");
		} else if (TextUtils.isEmpty(jobcontent)) {
			com.ixneza.util.T.showShort("请选择期望职位");
		} else if (TextUtils.isEmpty(expCity)) {
			com.ixneza.util.T.showShort("请选择工作地点");
		} else if (jobtype == -1) {
			com.ixneza.util.T.showShort("请选择工作性质");
		} else if (TextUtils.isEmpty(onboardtimeTxt.getText().toString())) {
			com.ixneza.util.T.showShort("请选择到岗时间");
		} else {
			saveBaseinfo();
		}
	}

	/**
	 * Fills the shared map with base-info fields, with sex as 0 for 女 and 1 otherwise. With a
	 * local photo, the upload runs first, and mHandler posts the map after the uploaded URL and
	 * object id replace imgurl. Without one, the existing URL is posted straight away. Success
	 * comes back as a BasicInfoResponse event.
	 */
	private void saveBaseinfo() {
		String position = "";

		GetUserInfoResponse mInfo = XtManager.getInstance().getUserInfo();
		if (mInfo != null) {
			position = mInfo.getPosition();
		}
		int sexInt;
		if (sex.equals("女")) {
			sexInt = 0;
		} else {
			sexInt = 1;
		}
		map.put("userid", userid);
		map.put("name", name);
		map.put("sex", sexInt);
		map.put("age", Integer.toString(age));
		map.put("position", position);
		map.put("telephone", telephone);
		map.put("city", localcity);
		map.put("email", email);
		map.put("imgurl", photoImgurl);

		map.put("workyear", workyear);
		map.put("birthdate", birthdate);

		map.put("expectcity", expCity);
		map.put("expectposition", jobcontent);
		createDialog();
		if (!TextUtils.isEmpty(photoPath)) {// 有照片的数据上传手机拍照本地路径，无照片上传网络路径
			OSSUploadInfo ossInfo = new OSSUploadInfo();
			ossInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
			ossInfo.setFilepath(photoPath);
			appService.ossUploadData(ossInfo, mHandler);
		} else {
			HttpImpl.getInstance(this).setbaseinfo(map, true);
		}
	}

	/**
	 * Handles upload outcomes. Code 102 carries OSSUploadSucceedInfo and continues the save; 104
	 * carries OSSUploadErrorInfo and ends it with that message or a generic toast. Other codes are
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				OSSUploadSucceedInfo successInfo = (OSSUploadSucceedInfo) msg.obj;
				map.put("imgurl", successInfo.getUploadPath());
				map.put("imgid", successInfo.getObjectId());
				HttpImpl.getInstance(getApplicationContext()).setbaseinfo(map, true);
				break;
			case 104:
				hideProgressDialog();
				OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
				if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
					com.ixneza.util.T.showShort(errorInfo.getErrorMsg());
				} else {
					com.ixneza.util.T.showShort("上传头像失败");
				}
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Second save step, run only after base info succeeded. It also requests user info again. It
	 * uses a local map, separate from the field, with empty strings for fields this screen does
	 * not edit and rtype set to 0. The result arrives as an EditResumeResponse.
	 */
	private void eidtResumeInfo() {
		HttpImpl.getInstance(this).getUserInfo(userid, true);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("isqiuzhi", isopen);// 是否加入人才库
		map.put("jobname", "");
		map.put("jobcontent", jobcontent);
		map.put("salary", salaryInt);
		map.put("jobtype", jobtype);
		map.put("education", education);
		map.put("city", expCity);
		map.put("peoplebright", "");
		map.put("rtype", 0);
		map.put("keyword", "");
		map.put("workage", workage);
		map.put("school", "");
		map.put("profession", "");
		map.put("sid", sid);
		map.put("onboardtime", onboardtime);
		createDialog();

		HttpImpl.getInstance(this).EditResume(map, workList, eduList, rlist, true);
	}

	/**
	 * Set true after a successful edit, so the next ShowResumeResponse finishes the activity.
	 */
	private boolean isQuite = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// The back key is consumed here; showQuit receives whether there are unsaved changes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	private boolean checkIsChangeInfo() {
		// A pending local photo counts as a change even when isChangeInfo is false.
		return isChangeInfo || (!TextUtils.isEmpty(photoPath)) ;
	}

	private int videoSize = 0;
	/**
	 * Shared between saveBaseinfo and mHandler; its entries persist across save attempts.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();

	private void quit() {
		finish();
	}

	/** 时间排序从近到远 **/
	public static class WorkTimeComparator implements Comparator<WorkList> {

		/**
		 * Compares the part of each worktime before its last dash as text, time2 against time1, so
		 * later values come first. For example, with item1 at 2016.03 and item2 at 2018.06 the
		 * result is positive, and item2 sorts ahead. If item1 has a time and item2 has none, it
		 * returns 1; the remaining paths without a comparison return -1.
		 */
		@Override
		public int compare(WorkList item1, WorkList item2) {
			int result = -1;
			if (!TextUtils.isEmpty(item1.getWorktime())) {
				if (TextUtils.isEmpty(item2.getWorktime())) {
					result = 1;
				} else {
					String time1 = item1.getWorktime().substring(0, item1.getWorktime().lastIndexOf("-"));
					String time2 = item2.getWorktime().substring(0, item2.getWorktime().lastIndexOf("-"));
					if (TextUtils.isEmpty(time1)) {
					} else if (TextUtils.isEmpty(time1)) {
						result = 1;
					} else {
						System.out.print("time1 = " + time1 + ", time2 = " + time2);
						result = time2.compareTo(time1); // 细化，到月
					}
				}
			}
			return result;
		}
	}

	/** 时间排序从近到远 **/
	public static class EducationTimeComparator implements Comparator<EducationList> {

		/**
		 * Applies the same ordering as WorkTimeComparator to educationtime, comparing only the
		 * text before the last dash.
		 */
		@Override
		public int compare(EducationList item1, EducationList item2) {
			int result = -1;
			if (!TextUtils.isEmpty(item1.getEducationtime())) {
				if (TextUtils.isEmpty(item2.getEducationtime())) {
					result = 1;
				} else {
					String time1 = item1.getEducationtime().substring(0, item1.getEducationtime().lastIndexOf("-"));
					String time2 = item2.getEducationtime().substring(0, item2.getEducationtime().lastIndexOf("-")); // 目前按到月排序
					if (TextUtils.isEmpty(time1)) {
					} else if (TextUtils.isEmpty(time1)) {
						result = 1;
					} else {
						System.out.print("time1 = " + time1 + ", time2 = " + time2);
						result = time2.compareTo(time1);
					}
				}
			}
			return result;
		}
	}
}
