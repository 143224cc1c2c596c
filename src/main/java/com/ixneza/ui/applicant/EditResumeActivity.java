/*
 * Loads the signed-in user's resume from the server and shows it as editable sections: base info,
 * job intention, work, education and project histories, default video and self description. Each
 * section opens its own editor with startActivityForResult, and onActivityResult copies the
 * returned values into this activity's fields, refreshes the views and raises isChangeInfo. Saving
 * runs in a fixed order. checkInfoEmpty validates the fields, and saveBaseinfo uploads any pending
 * local photo through OSS and posts the base info. When a BasicInfoResponse reports success,
 * eidtResumeInfo posts the whole resume. A successful EditResumeResponse refreshes the cached data
 * and closes the screen with RESULT_OK. Server replies arrive as events in onEventMainThread, and
 * the base-info request is kept in the shared field map so the upload callback can complete it.
 */
package com.ixneza.ui.applicant;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.VideoList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.response.BasicInfoResponse;
import com.ixneza.network.protocol.response.EditResumeResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.interviewer.PCUploadFileActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/*
 * 编辑普通简历
 */
public class EditResumeActivity extends EditBaseActivity implements
		View.OnClickListener {
	private final static String TAG = "EditResumeActivity";
	/**
	 * Request codes for the section editors; each matches one branch of onActivityResult, which
	 * also handles the literal photo codes 103 and 104.
	 */
	private final static int EDIT_RESUME = 1, EDIT_JOB = 2, EDIT_WORKLIST = 3,
			EDIT_EDULIST = 4, EDIT_VIDEOLIST = 5, EDIT_PROJECTLIST=6,
			EDIT_SELF_DESCRIBE = 7;

	/**
	 * Read from the launching intent (default 1) and sent unchanged as "isqiuzhi" in the resume
	 * edit request.
	 */
	private int isopen;
	private LinearLayout jobLayout, eduLayout, videoLayout,
			projectLayout;
	private LinearLayout describeLayout;
	private LinearLayout editWorklist, editEdulist, editProjectlist;
	private MyListView workListview, eduListview, projectListview;
	private WorkHistoryAdapter workAdapter;
	private EducationHistoryAdapter eduAdapter;
	private ProjectHistoryAdapter projectAdapter;
	private LinearLayout defaultvideoLy,noWorkExpLayout;
	private LinearLayout addvideoLy, addescribeLayout;
	private Button previewBtn;
	private ImageView videoImage;
	private TextView videoTitle, videoTime, intentText;
	/**
	 * Created once and refilled in place with clear and addAll; setData appends the loaded entries
	 * with addAll rather than clearing first.
	 */
	private List<WorkList> workList = new ArrayList<WorkList>();
	/**
	 * Null until setData runs; the edit branches in onActivityResult create the list if it is
	 * still null.
	 */
	private List<EducationList> eduList;
	private List<ProjectList> projectList;

	private OssUploadUtil ossUploadUtil;
	private LoadingView loadingView;
	private String userid;
	private String[] jobtypeArr;
	/**
	 * Base-info values shown in the text views; checkInfoEmpty reads most of them back from the
	 * views before saving, so the view text is what gets validated and sent.
	 */
	private String name, sex, birthdate, email, education, expCity, telephone,
			workyear, photoImgurl;

	/**
	 * sid comes from the loaded resume and is sent back unchanged in eidtResumeInfo.
	 */
	private String jobcontent, jobcontentid, sid;
	/**
	 * salaryInt becomes -1 when the job editor returns no salary; identityInt is the login
	 * identity read in setData, and the value 2 changes labels and skips the onboard-time rules.
	 */
	private int salaryInt, workage, jobtype, identityInt;
	/**
	 * Taken from the response, but setBaseinfo recomputes it from birthdate whenever a birthdate
	 * is present.
	 */
	private int age;
	/**
	 * Taken from XtManager rather than from the resume response, so the video list editor's
	 * changes show without reloading the resume.
	 */
	private VideoList defaultVideo;
	/**
	 * Last successfully loaded resume; getResumeData reads the fields this screen does not edit
	 * (peoplebright, image list, time, phone, local city) from it, so it must be non-null before
	 * preview.
	 */
	ShowResumeResponse mResponse = null;
	/**
	 * Only ever switched on; together with a pending local photo it decides whether back asks
	 * before quitting and whether save sends anything.
	 */
	private boolean isChangeInfo = false;

	private RelativeLayout pcEditResumeLayout;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.n_activity_editresume);
		isopen = getIntent().getIntExtra("isopen", 1);

		// initView must run first because initData shows loadingView, which initView assigns.
		initView();
		initData();
	}

	private void initData() {
		// Released in onDestroy.
		ossUploadUtil = new OssUploadUtil(this);
		jobtypeArr = ArrayUtils.getPositioinTypeArray(this);
		// Must be loaded before any setPurposeJob call, which indexes it with onboardtime.
		boardtimeArr = ArrayUtils.getBoardTimeArray(this);
		userid = XtManager.getInstance().getUserid();
		loadingView.setVisibility(View.VISIBLE);
		// The progress dialog is hidden when the ShowResumeResponse or FailedEvent for this
		// request arrives.
		createDialog();
		// The result comes back asynchronously as a ShowResumeResponse or FailedEvent in
		// onEventMainThread, which then calls setData.
		HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
	}

	private void initView() {
		findViewById(R.id.backLayout).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("编辑");
		// The title bar's right button acts as save; its clicks reach onClick as R.id.rightBtn.
		previewBtn = (Button) findViewById(R.id.rightBtn);
		previewBtn.setText("保存");
		previewBtn.setOnClickListener(this);
		
		pcEditResumeLayout = (RelativeLayout) findViewById(R.id.pcEditResumeLayout);
		
		
		loadingView = (LoadingView) findViewById(R.id.resume_loading_pro);

		findViewById(R.id.toPcText).setOnClickListener(this);
		findViewById(R.id.closeImg).setOnClickListener(this);
		findViewById(R.id.previewButton).setOnClickListener(this);
		findViewById(R.id.editResume).setOnClickListener(this);

		findViewById(R.id.editJobinfo).setOnClickListener(this);
		findViewById(R.id.editVideoList).setOnClickListener(this);
		findViewById(R.id.editSelfDescribe).setOnClickListener(this);
		findViewById(R.id.defvideoFrame).setOnClickListener(this);

		// The empty-section placeholders are clickable too and share the edit branches in onClick.
		findViewById(R.id.jobLayout).setOnClickListener(this);
		findViewById(R.id.eduLayout).setOnClickListener(this);
		findViewById(R.id.projectLayout).setOnClickListener(this);

		addvideoLy = (LinearLayout) findViewById(R.id.addvideoLayout);
		addescribeLayout = (LinearLayout) findViewById(R.id.addescribeLayout);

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
		onboardtimeTxt = (TextView) findViewById(R.id.onboardtimeTxt);
		selfDescribeTxt = (TextView) findViewById(R.id.selfDescribeTxt);

		jobLayout = (LinearLayout) findViewById(R.id.jobLayout);
		noWorkExpLayout = (LinearLayout) findViewById(R.id.noWorkExpLayout);
		eduLayout = (LinearLayout) findViewById(R.id.eduLayout);
		projectLayout = (LinearLayout) findViewById(R.id.projectLayout);
		videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
		describeLayout = (LinearLayout) findViewById(R.id.describeLayout);

		editEdulist = (LinearLayout) findViewById(R.id.editEdulist);
		editWorklist = (LinearLayout) findViewById(R.id.editWroklist);
		editProjectlist = (LinearLayout) findViewById(R.id.editProjectlist);
		defaultvideoLy = (LinearLayout) findViewById(R.id.defaultvideoLy);
		describeLy = (LinearLayout) findViewById(R.id.describeLy);

		videoImage = (ImageView) findViewById(R.id.eVideoImage);
		videoTitle = (TextView) findViewById(R.id.eContentTxt);
		videoTime = (TextView) findViewById(R.id.eTimeTxt);

		intentText = (TextView) findViewById(R.id.tv_intent);

		workListview = (MyListView) findViewById(R.id.workListView);
		eduListview = (MyListView) findViewById(R.id.eduListView);
		projectListview = (MyListView) findViewById(R.id.projectListView);

		// The list views are disabled, so their rows only display entries; changes go through the
		// section's list activity.
		workAdapter = new WorkHistoryAdapter(this, false);
		workListview.setEnabled(false);
		workAdapter.setContentVisiable(false);
		workListview.setAdapter(workAdapter);

		eduAdapter = new EducationHistoryAdapter(this, false);
		eduListview.setEnabled(false);
		eduListview.setAdapter(eduAdapter);

		projectAdapter = new ProjectHistoryAdapter(this, false);
		projectListview.setEnabled(false);
		projectListview.setAdapter(projectAdapter);

		addvideoLy.setOnClickListener(this);
		addescribeLayout.setOnClickListener(this);

		editEdulist.setOnClickListener(this);
		editWorklist.setOnClickListener(this);
		editProjectlist.setOnClickListener(this);
		photoImg.setOnClickListener(this);
		editphotoImg.setOnClickListener(this);
	}

	/**
	 * Fills every field and section from a loaded resume. The base fields must be assigned before
	 * setBaseinfo, and the job fields plus identityInt before setPurposeJob, because both methods
	 * render only from fields.
	 */
	private void setData(ShowResumeResponse response) {

		identityInt = XtManager.getInstance().getLoginIdentity(this);
		// With identity 2 the intent label changes; setPurposeJob also sets the onboard-time
		// visibility, so its result wins.
		if (identityInt == 2) {
			intentText.setText("目前职位");
		} else {
			onboardtimeTxt.setVisibility(View.VISIBLE);
		}

		sid = response.getSid();
		rlist = response.getRlist();
		mResponse = response;

		String birth = response.getBirthdate();
		// birthdate is set only when the value contains "-", which is then replaced by dots, e.g.
		// "1990-05-01" becomes "1990.05.01". Otherwise birthdate keeps its earlier value and the
		// server age is shown.
		if (!TextUtils.isEmpty(birth)) {
			if (birth.contains("-")) {
				birthdate = birth.replace("-", ".");
			}
		}
		workyear = response.getWorkyear();
		name = response.getName();
		age = response.getAge();
		// Sex 0 maps to "女" and any other value to "男"; getResumeData and saveBaseinfo convert
		// back with "女" to 0 and everything else to 1.
		sex = response.getSex() == 0 ? "女" : "男";
		email = response.getEmail();
		photoImgurl = response.getImgurl();
		education = response.getEducation();
		expCity = response.getCity();
		telephone = response.getPhonenum();
		// localcity feeds the base-info city view, while expCity (from getCity) feeds the job
		// intention line.
		localcity = response.getLocalcity();

		selfDescriptionStr = response.getMydescription();// 自我描述
		isworkexperience = response.getIsworkexperience();// 是否有工作经历

		GlideUtils.setGlideRoundImage(this, photoImgurl, R.drawable.ic_header,
				photoImg);

		// The edit badge over the photo is shown only when a photo URL exists.
		if (TextUtils.isEmpty(photoImgurl)) {
			editphotoImg.setVisibility(View.GONE);
		} else {
			editphotoImg.setVisibility(View.VISIBLE);
		}

		workage = response.getWorkage();
		setBaseinfo();

		jobcontent = response.getJobcontent();
		jobcontentid = response.getJobcontentid();
		jobtype = response.getJobtype();
		expCity = response.getCity();
		onboardtime = response.getOnboardtime();
		// A stored -1 is normalised to 0, so the first boardtimeArr entry is shown and 0 is sent
		// on save.
		if (onboardtime == -1) {
			onboardtime = 0;
		}

		salaryInt = response.getSalary();
		setPurposeJob();

		if (response.getWorklist() != null && response.getWorklist().size() > 0) {
			workList.addAll(response.getWorklist());
		}
		// Sorted after merging so the adapter gets the order WorkTimeComparator defines, latest
		// start first.
		Collections.sort(workList, new WorkTimeComparator());

		eduList = new ArrayList<EducationList>();
		if (response.getEducationlist() != null
				&& response.getEducationlist().size() > 0) {
			eduList.addAll(response.getEducationlist());
		}
		Collections.sort(eduList, new EducationTimeComparator());

		// Unlike work and education, project entries keep the server order.
		projectList = new ArrayList<ProjectList>();
		if (response.getProjectlist() != null
				&& response.getProjectlist().size() > 0) {
			projectList.addAll(response.getProjectlist());
		}

		// With entries, the placeholder is hidden and the list shown. With none and
		// isworkexperience 1, the no-experience layout replaces the placeholder and editWorklist
		// keeps its layout visibility. Otherwise the placeholder is shown.
		if (workList != null && workList.size() > 0) {
			workAdapter.updata(workList);
			jobLayout.setVisibility(View.GONE);
			editWorklist.setVisibility(View.VISIBLE);
		} else {
			if (isworkexperience == 1) {
				noWorkExpLayout.setVisibility(View.VISIBLE);
				jobLayout.setVisibility(View.GONE);
			} else {
				jobLayout.setVisibility(View.VISIBLE);
				editWorklist.setVisibility(View.GONE);
			}
		}

		if (eduList != null && eduList.size() > 0) {
			eduAdapter.updata(eduList);
			eduLayout.setVisibility(View.GONE);
			editEdulist.setVisibility(View.VISIBLE);
		} else {
			eduLayout.setVisibility(View.VISIBLE);
			editEdulist.setVisibility(View.GONE);
		}

		if (projectList != null && projectList.size() > 0) {
			projectAdapter.updata(projectList);
			projectLayout.setVisibility(View.GONE);
			editProjectlist.setVisibility(View.VISIBLE);
		} else {
			projectLayout.setVisibility(View.VISIBLE);
			editProjectlist.setVisibility(View.GONE);
		}
		setDefaultVideo();
		setEditSelfDescribe();
	}

	/**
	 * Renders the base-info fields into their views; called after loading and after the base-info
	 * editor returns.
	 */
	private void setBaseinfo() {
		setViewText(nameTxt, name);
		setViewText(sexTxt, sex);

		if (!TextUtils.isEmpty(birthdate)) {
			age = CommonUtil.getAge(birthdate);
		}
		// A non-positive age shows as blank, and checkInfoEmpty then refuses to save because
		// ageStr is empty.
		setViewText(ageTxt, age <= 0 ? "" : age + "");

		// workyear is shown in several forms. Empty shows blank, "应届生" shows as is, and text
		// ending in "以前" shows "10年以上". Text containing "年" has the trailing "年" stripped and must
		// then parse as an integer, e.g. "2015年" gives 2015, which CommonUtil.getworkage turns
		// into a count. A count of 0 shows "1年以内", a positive count N shows "N年" and a negative
		// count shows blank.
		if (TextUtils.isEmpty(workyear)) {
			setViewText(workageTxt, "");
		} else {
			if (workyear.equals("应届生")) {
				setViewText(workageTxt, "应届生");
			} else if (workyear.endsWith("以前")) {
				setViewText(workageTxt, "10年以上");
			} else if (workyear.contains("年")) {
				String year = workyear.endsWith("年") ? workyear
						.substring(0, workyear.lastIndexOf("年")) : workyear;
				int workageInt = CommonUtil
						.getworkage(Integer.valueOf(year));
				if (workageInt == 0) {
					setViewText(workageTxt, "1年以内");
				} else if (workageInt > 0) {
					setViewText(workageTxt, workageInt + "年");
				} else {
					setViewText(workageTxt, "");
				}
			} else {
				setViewText(workageTxt, "");
			}
		}

		setViewText(educationTxt, education);
		setViewText(cityTxt, localcity);

		// With no phone in the resume, the stored "account" preference is shown instead.
		if (TextUtils.isEmpty(telephone)) {
			setViewText(phoneTxt,
					PreferenceUtils.getPrefString(this, "account", ""));
		} else {
			setViewText(phoneTxt, telephone);
		}

		setViewText(emailTxt, email);
	}

	/**
	 * Builds the job intention summary from expCity, job type and salary joined by " | ". Identity
	 * 2 leaves out salary and hides onboard time.
	 */
	private void setPurposeJob() {
		setViewText(jobcontentTxt, jobcontent);

		String salary = ArrayUtils.getCompanySalary(salaryInt);
		String jobtypeStr = ArrayUtils.getPositioinType(this, jobtype);

		String content;
		if (identityInt == 2) {
			content = CommonUtil.concateString(expCity, jobtypeStr, " | ");
			onboardtimeTxt.setVisibility(View.GONE);
		} else {
			content = CommonUtil.concateString(expCity, jobtypeStr, salary,
					" | ");
			onboardtimeTxt.setVisibility(View.VISIBLE);
			// Bounds check on the index. For example, onboardtime 7 with a four-entry array shows
			// entry 0, while the field itself keeps 7.
			if (onboardtime >= 0 && onboardtime < boardtimeArr.length) {
				onboardtimeTxt.setText(boardtimeArr[onboardtime]);
			} else {
				onboardtimeTxt.setText(boardtimeArr[0]);
			}
		}

		jobinfoTxt.setText(content);
	}

	/**
	 * Re-reads the default video from XtManager; also called when the video list editor returns,
	 * so its changes appear here.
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

		if (!TextUtils.isEmpty(videoUrl)) {
			videoLayout.setVisibility(View.GONE);
			defaultvideoLy.setVisibility(View.VISIBLE);
			// The thumbnail URL is videoimg passed through CommonUtil.HanderUrladdr with the "_t"
			// argument; default_video_resume is shown until it loads.
			GlideUtils.setGlideImage(this,
					CommonUtil.HanderUrladdr(videoimg, "_t"),
					R.drawable.default_video_resume, videoImage);
			if (defaultVideo != null) {
				videoTitle.setText(defaultVideo.getContent());
				videoTime.setText(CommonUtil.formatDateTime(defaultVideo
						.getTime()));
			}
		} else {
			videoLayout.setVisibility(View.VISIBLE);
			defaultvideoLy.setVisibility(View.GONE);
		}
	}

	private void setEditSelfDescribe() {
		// A non-empty description shows its text block; otherwise the add placeholder is shown.
		if (!TextUtils.isEmpty(selfDescriptionStr)) {
			describeLy.setVisibility(View.VISIBLE);
			describeLayout.setVisibility(View.GONE);
			setViewText(selfDescribeTxt, selfDescriptionStr);
		} else {
			describeLy.setVisibility(View.GONE);
			describeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ossUploadUtil.destory();
	}

	/**
	 * Routes server events. A successful BasicInfoResponse continues the save with eidtResumeInfo.
	 * A ShowResumeResponse fills the screen, and an EditResumeResponse ends the save.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof BasicInfoResponse) {
			BasicInfoResponse response = (BasicInfoResponse) event;
			if (response.getCode() == 0) {
				eidtResumeInfo();
			} else {
				hideProgressDialog();
				T.showShort(this, "个人信息提交失败！");
			}
		}

		if (event instanceof ShowResumeResponse) {
			hideProgressDialog();
			// This local shadows the field; setData stores the field copy.
			ShowResumeResponse mResponse = (ShowResumeResponse) event;
			if (mResponse.getCode() == 0) {
				loadingView.setVisibility(View.GONE);
				setData(mResponse);
			} else {
				T.showShort(this, "简历信息获取失败！");
			}
		}

		if (event instanceof EditResumeResponse) {
			EditResumeResponse mResponse = (EditResumeResponse) event;
			if (mResponse.getCode() == 0) {
				T.showShort(this, "简历编辑成功！");
				// Refreshes the user info and resume caches before leaving, then quit returns
				// RESULT_OK to the caller.
				HttpImpl.getInstance(this).getUserInfo(userid, true);
				HttpImpl.getInstance(this)
						.showResumeInfo(userid, userid, true);
				quit();
			} else {
				hideProgressDialog();
				T.showShort(this, "简历编辑失败！");
			}
		}

		// Only failure types 9 and 36 show a toast; every FailedEvent hides the progress dialog.
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 9:
				T.showShort(this, "简历信息获取失败！");
				break;
			case 36:
				T.showShort(this, "简历编辑失败！");
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied; a cancelled editor leaves all fields and views as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_RESUME:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						name = bundle.getString("name", "");
						sex = bundle.getString("sex", "");
						birthdate = bundle.getString("birthdate", "");
						workyear = bundle.getString("workyear", "");
						education = bundle.getString("education", "");

						localcity = bundle.getString("localcity", "");
						telephone = bundle.getString("telephone", "");
						email = bundle.getString("email", "");
						// workage is derived from the returned workyear text through
						// ArrayUtils.getIntWorkYear and sent as "workage" in eidtResumeInfo.
						workage = ArrayUtils.getIntWorkYear(workyear);

						// The flag is read from the editor only while still false, so a later
						// false result cannot clear an earlier change.
						if (!isChangeInfo) {
							isChangeInfo = bundle
									.getBoolean("update");
						}
						setBaseinfo();
					}
				}
				break;

			case EDIT_JOB:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						jobcontent = bundle.getString("jobcontent", "");
						jobcontentid = bundle.getString("jobcontentid", "");
						expCity = bundle.getString("expcity", "");
						jobtype = bundle.getInt("jobtype", 0);

						// Defaults to -1 when the job editor sends no salary.
						salaryInt = bundle.getInt("salary", -1);
						onboardtime = bundle.getInt("time", 0);

						if (!isChangeInfo) {
							isChangeInfo = bundle
									.getBoolean("update");
						}

						setPurposeJob();

					}
				}

				break;

			case EDIT_WORKLIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The list editors default "update" to true when absent, while the base
						// and job branches default to false.
						if (!isChangeInfo) {
							isChangeInfo = bundle.getBoolean(
									"update", true);
						}
						int noneWorkInt = bundle.getInt("noneWork", 0);
						// noneWork 1 means the user chose no work experience: the list is emptied,
						// isworkexperience becomes 1, and the no-experience layout replaces the
						// list.
						if (noneWorkInt == 1) {
							isworkexperience = 1;
							workList.clear();

							editWorklist.setVisibility(View.VISIBLE);
							noWorkExpLayout.setVisibility(View.VISIBLE);
							jobLayout.setVisibility(View.GONE);
							workListview.setVisibility(View.GONE);
						} else {
							noWorkExpLayout.setVisibility(View.GONE);
							List<WorkList> list = (List<WorkList>) bundle
									.getSerializable("worklist");
							workList.clear();
							if (list != null) {
								workList.addAll(list);
							}
							workAdapter.updata(workList);
							// isworkexperience follows the list: 1 with entries, 0 when empty, and
							// 0 makes checkInfoEmpty demand at least one entry.
							if (workList != null && workList.size() > 0) {
								isworkexperience = 1;
								workListview.setVisibility(View.VISIBLE);
								jobLayout.setVisibility(View.GONE);
								editWorklist.setVisibility(View.VISIBLE);
							} else {
								isworkexperience = 0;

								workAdapter.updata(workList);
								jobLayout.setVisibility(View.VISIBLE);
								editWorklist.setVisibility(View.GONE);
							}

							int action = bundle
									.getInt("action");
							// Action 2 immediately reopens the list activity with the updated list
							// under the same request code, so its result comes back through this
							// branch again.
							if (action == 2) {
								Intent intent = new Intent(this,
										WorkHistoryListActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable("worklist",
										(ArrayList<WorkList>) workList);
								intent.putExtras(bd);
								startActivityForResult(intent, EDIT_WORKLIST);
							}
						}
					}
				}

				break;

			case EDIT_EDULIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						if (eduList != null) {
							eduList.clear();
						} else {
							eduList = new ArrayList<EducationList>();
						}
						// The "edulist" extra must be present, because addAll needs a non-null
						// list.
						eduList.addAll((List<EducationList>) bundle
								.getSerializable("edulist"));

						eduAdapter.updata(eduList);
						if (!isChangeInfo) {
							isChangeInfo = bundle.getBoolean(
									"update", true);
						}
						if (eduList != null && eduList.size() > 0) {
							eduLayout.setVisibility(View.GONE);
							editEdulist.setVisibility(View.VISIBLE);
						} else {
							eduLayout.setVisibility(View.VISIBLE);
							editEdulist.setVisibility(View.GONE);
						}

						// Same action-2 chaining as the work branch, reopening
						// EduHistoryListActivity with the current list.
						int action = bundle.getInt("action");
						if (action == 2) {
							Intent intent = new Intent(this,
									EduHistoryListActivity.class);
							Bundle bds = new Bundle();
							bds.putSerializable("edulist",
									(ArrayList<EducationList>) eduList);
							intent.putExtras(bds);
							startActivityForResult(intent, EDIT_EDULIST);
						}
					}
				}
				break;

			case EDIT_VIDEOLIST:
				// The video editor's data is ignored; the default video is re-read from XtManager.
				setDefaultVideo();
				break;
			case EDIT_PROJECTLIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						if (projectList != null) {
							projectList.clear();
						} else {
							projectList = new ArrayList<ProjectList>();
						}
						// The "projectlist" extra must be present, because addAll needs a non-null
						// list.
						projectList.addAll((List<ProjectList>) bundle
								.getSerializable("projectlist"));
						projectAdapter.updata(projectList);
						if (!isChangeInfo) {
							isChangeInfo = bundle.getBoolean(
									"update", true);
						}
						if (projectList != null && projectList.size() > 0) {
							projectLayout.setVisibility(View.GONE);
							projectListview.setVisibility(View.VISIBLE);
							editProjectlist.setVisibility(View.VISIBLE);
						} else {
							projectAdapter.updata(projectList);
							projectLayout.setVisibility(View.VISIBLE);
							projectListview.setVisibility(View.GONE);
							editProjectlist.setVisibility(View.GONE);
						}

						int action = bundle.getInt("action");
						if (action == 2) {
							Intent intent = new Intent(this,
									ProjectHistoryListActivity.class);
							Bundle bd = new Bundle();
							bd.putSerializable("projectlist",
									(ArrayList<ProjectList>) projectList);
							intent.putExtras(bd);
							startActivityForResult(intent, EDIT_PROJECTLIST);
						}

					}
				}
				break;
			case EDIT_SELF_DESCRIBE:
				if(data!=null){
					Bundle bundle=data.getExtras();
					if(bundle!=null){
						// The returned "intro" may be null, in which case setEditSelfDescribe
						// shows the placeholder; the change flag is raised whenever data is
						// non-null.
						selfDescriptionStr = bundle.getString("intro");
					}
					if(!isChangeInfo){
						isChangeInfo=true;
					}
					setEditSelfDescribe();
					
				}
				break;

			case 103:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						
						String path = bundle.getString("path", "");
						// If getSystemImgUrl yields a URL, it becomes the photo and photoPath is
						// cleared so no upload happens. Otherwise photoImgurl is now empty, and
						// the asset file path becomes photoPath for upload, with the returned
						// bitmap as preview.
						photoImgurl = getSystemImgUrl(path);
						if (!TextUtils.isEmpty(photoImgurl)) {
							photoPath = "";
							isChangeInfo = true;
							GlideUtils.setGlideRoundImage(this, photoImgurl,
									R.drawable.ic_header, photoImg);
						} else {
							photoPath = FileUtils.getImageFromAssetsFile(this,
									path);
							Bitmap bitmap = data
									.getParcelableExtra("bitmap");
							if (bitmap != null) {
								GlideUtils.setGlideRoundImage(this, bitmap,
										photoImg);
								editphotoImg.setVisibility(View.VISIBLE);
								isChangeInfo = true;
							}
						}
					}
				}
				break;

			case 104:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// A non-empty local path is kept in photoPath, so saveBaseinfo uploads it
						// first and checkIsChangeInfo reports a change even without other edits.
						photoPath = bundle
								.getString("path");
						if (!TextUtils.isEmpty(photoPath)) {
							GlideUtils.setGlideRoundImage(this, photoPath,
									R.drawable.ic_n_camera, photoImg);
							editphotoImg.setVisibility(View.VISIBLE);
							
							isChangeInfo = true;
						}
					}
				}
				break;

			}
		}
	}

	/**
	 * Builds a resume object from the current unsaved fields for preview. Fields this screen does
	 * not edit come from mResponse, so both mResponse and sex must be non-null.
	 */
	ShowResumeResponse getResumeData() {
		int sexInt = sex.equals("女") ? 0 : 1;

		ShowResumeResponse Response = new ShowResumeResponse(name, sexInt,
				photoImgurl, "", jobcontent, expCity, jobtype, workage,
				salaryInt, education, workList, eduList, projectList,
				mResponse.getPeoplebright(), videoUrl, videoimg,
				mResponse.getImageList(), rlist, age, mResponse.getTime(),
				mResponse.getPhonenum(), mResponse.getLocalcity(),selfDescriptionStr,isworkexperience);

		Response.setOnboardtime(onboardtime);
		Response.setLocalcity(localcity);
		Response.setEmail(email);
		return Response;
	}

	@Override
	public void onClick(View view) {
		Intent intentjob = null;
		Bundle bundles = null;
		switch (view.getId()) {
		case R.id.backLayout:
			hideKeyBoard(view);
			// Back asks through showQuit, passing whether anything changed.
			showQuit(checkIsChangeInfo());
			break;

		case R.id.rightBtn:
			// Save sends requests only when something changed; otherwise it closes without
			// contacting the server.
			if (checkIsChangeInfo()) {
				checkInfoEmpty();
			} else {
				finish();
			}
			break;

		case R.id.previewButton:
			intentjob = new Intent(this, ResumeDetailsActivity.class);
			bundles = new Bundle();
			bundles.putString("aname", name);
			bundles.putString("aid", userid);
			bundles.putString("photopath", photoPath);
			bundles.putInt("mode", 47);
			// The preview receives the unsaved state built by getResumeData plus the local photo
			// path, not the server copy.
			bundles.putSerializable("showResumeResponse", getResumeData());
			intentjob.putExtras(bundles);
			startActivity(intentjob);
			break;

		case R.id.toPcText:
			Intent intent = new Intent(this, PCUploadFileActivity.class);
			intent.putExtra("scanLogin", true);
			startActivity(intent);
			break;

		case R.id.closeImg:
			if (pcEditResumeLayout.getVisibility() == View.VISIBLE) {
				pcEditResumeLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.editResume:// 跳转到编辑基本信息页面
			Intent editBase = new Intent(this, EditBaseinfoActivity.class);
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
			editBase.putExtras(bundle);
			startActivityForResult(editBase, EDIT_RESUME);
			break;

		case R.id.editJobinfo:// 编辑期望职位
			Intent editJob = new Intent(this, EditJobIntensionActivity.class);
			editJob.putExtra("jobcontent", jobcontent);
			editJob.putExtra("jobcontentid", jobcontentid);
			editJob.putExtra("expcity", expCity);
			editJob.putExtra("jobtype", jobtype);

			editJob.putExtra("salary", salaryInt);
			editJob.putExtra("time", onboardtime);
			startActivityForResult(editJob, EDIT_JOB);
			break;

		case R.id.jobLayout:
		case R.id.editWroklist:
			Intent worklistIntent = new Intent(this,
					WorkHistoryListActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("worklist", (ArrayList<WorkList>) workList);
			// isworkexperience is passed boxed under "noneWork", the same key the work branch of
			// onActivityResult reads back as an int.
			bd.putSerializable("noneWork", isworkexperience);
			worklistIntent.putExtras(bd);
			startActivityForResult(worklistIntent, EDIT_WORKLIST);
			break;

		case R.id.editEdulist:
		case R.id.eduLayout:
			// With no entries yet, the single-entry editor opens directly with action 2; when its
			// result carries action 2, onActivityResult then opens the list activity.
			if (eduList == null || eduList.isEmpty()) {
				Intent edueditin = new Intent(this,
						EditEducationHistoryActivity.class);
				edueditin.putExtra("action", 2);
				startActivityForResult(edueditin, EDIT_EDULIST);
			} else {
				Intent edu = new Intent(this, EduHistoryListActivity.class);
				Bundle bds = new Bundle();
				bds.putSerializable("edulist", (ArrayList<EducationList>) eduList);
				edu.putExtras(bds);
				startActivityForResult(edu, EDIT_EDULIST);
			}
			break;

		case R.id.editProjectlist:
		case R.id.projectLayout:
			// Same split as education: the single-project editor when empty, otherwise the project
			// list.
			if (projectList == null || projectList.isEmpty()) {
				Intent projecteditin = new Intent(this,
						EditProjectHistoryActivity.class);
				projecteditin.putExtra("action", 2);
				startActivityForResult(projecteditin, EDIT_PROJECTLIST);
			} else {
				Intent pre = new Intent(this, ProjectHistoryListActivity.class);
				Bundle bds = new Bundle();
				bds.putSerializable("projectlist",
						(ArrayList<ProjectList>) projectList);
				pre.putExtras(bds);
				startActivityForResult(pre, EDIT_PROJECTLIST);
			}
			break;

		case R.id.addvideoLayout:
		case R.id.editVideoList:
			Intent intentvideo = new Intent(this, VideoresumeListActivity.class);
			startActivityForResult(intentvideo, EDIT_VIDEOLIST);
			break;

		case R.id.addescribeLayout:
		case R.id.editSelfDescribe:
			Intent editDescribe = new Intent(this,SelfDescribeEditActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("selfdescribe", selfDescriptionStr);
			editDescribe.putExtras(mBundle);
			startActivityForResult(editDescribe, EDIT_SELF_DESCRIBE);
			break;

		case R.id.userphotoImg:
			showPhotoDialog(true);
			break;

		case R.id.defvideoFrame:// 视频播放
			// Plays the default video only when a URL was loaded; otherwise shows an error toast.
			if (TextUtils.isEmpty(videoUrl)) {
				T.showShort("视频地址错误，无法播放！");
			} else {
				Intent intentp = new Intent(this, VideoActivity.class);
				intentp.putExtra("url", videoUrl);
				startActivity(intentp);
			}

			break;
		}
	}

	/**
	 * Reads the visible texts back into fields, then checks the required items in a fixed order.
	 * The first missing item shows its toast and stops; if all pass, saveBaseinfo starts the
	 * two-step save.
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
			T.showShort("请选择头像");
		} else if (TextUtils.isEmpty(name)) {
			T.showShort("请填写姓名");
		} else if (TextUtils.isEmpty(sex)) {
			T.showShort("请选择性别");
		} else if (TextUtils.isEmpty(ageStr)) {
			T.showShort("请填写年龄");
		} else if (TextUtils.isEmpty(workageStr)) {
			T.showShort("请选择工作年份");
		} else if (TextUtils.isEmpty(education)) {
			T.showShort("请选择最高学历");
		} else if (TextUtils.isEmpty(telephone)) {
			T.showShort("请填写联系方式");
		} else if (TextUtils.isEmpty(email)) {
			T.showShort("请填写邮箱");

		} else if (TextUtils.isEmpty(jobcontent)) {
			T.showShort("请选择期望职位");
		} else if (TextUtils.isEmpty(expCity)) {
			T.showShort("请选择工作地点");
		} else if (jobtype == -1) {
			T.showShort("请选择工作性质");
		} else if (identityInt != 2
				&& TextUtils.isEmpty(onboardtimeTxt.getText().toString())) {
			T.showShort("请选择到岗时间");
		} else if (isworkexperience == 0
				&& (workList == null || workList.size() == 0)) {
			T.showShort("请填写工作经历");
		} else if (eduList == null || eduList.size() == 0) {
			T.showShort("请填写教育经历");
		} else {
			saveBaseinfo();
		}

	}

	/**
	 * First save step: fills the shared map with base info, using the cached position or "" if no
	 * user info is cached. A pending local photo is uploaded first and mHandler sends the map once
	 * the OSS path is known; otherwise the map is sent at once. The server reply arrives as a
	 * BasicInfoResponse.
	 */
	private void saveBaseinfo() {
		String position = "";
		GetUserInfoResponse info = DataCacheHelper.getUserInfo();
		if (info != null) {
			position = info.getPosition();
		}

		int sexInt = sex.equals("女") ? 0 : 1;
		map.put("userid", userid);
		map.put("name", name);
		map.put("sex", sexInt);
		// Sex goes in as an int, while age goes in as a string.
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
		// photoPath is non-empty only for a newly picked local image, so previously uploaded
		// photos are not uploaded again.
		if (!TextUtils.isEmpty(photoPath)) {
			ossUploadUtil.uploadImageData(photoPath, new OSSUploadLinstener() {

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onSuccess(String ossPath, String ossThumbPath) {
					// Upload callbacks hand their result to mHandler, whose handleMessage does the
					// map update and request.
					Message msg = mHandler.obtainMessage();
					msg.what = 101;
					msg.obj = ossPath;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onSuccess(ArrayList<String> ossPathList) {
				}

				@Override
				public void onFailure(String errorMsg) {
					Message msg = mHandler.obtainMessage();
					msg.what = 102;
					msg.obj = errorMsg;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			HttpImpl.getInstance(this).setbaseinfo(map, true);
		}

	}

	/**
	 * Second save step, run only after a successful BasicInfoResponse. It builds its own map
	 * (shadowing the field) with the job, education and description values, and sends it with the
	 * three history lists and rlist; the reply arrives as an EditResumeResponse.
	 */
	private void eidtResumeInfo() {
		HttpImpl.getInstance(this).getUserInfo(userid, true);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("isqiuzhi", isopen);
		map.put("jobname", "");
		map.put("jobcontent", jobcontent);
		map.put("jobcontentid", jobcontentid);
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

		map.put("mydescription", selfDescriptionStr);
		map.put("isworkexperience", isworkexperience);
		createDialog();
		HttpImpl.getInstance(this).EditResume(map, workList, eduList,
				projectList, rlist, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is always consumed here; the activity leaves only through showQuit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private boolean checkIsChangeInfo() {
		// A picked but unsent local photo counts as a change even when no editor reported one.
		return isChangeInfo || !TextUtils.isEmpty(photoPath);
	}

	private void quit() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	/**
	 * Message 101 carries the uploaded OSS path, which replaces "imgurl" in the shared map before
	 * the base info is sent. Message 102 ends the save with the upload error, or a fixed string
	 * when the error is empty.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				map.put("imgurl", (String) msg.obj);
				HttpImpl.getInstance(getApplicationContext()).setbaseinfo(map,
						true);
				
				break;
			case 102:
				hideProgressDialog();
				String errorMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(errorMsg)) {
					T.showShort(errorMsg);
				} else {
					T.showShort(getResources().getString(R.string.oss_upload_failure2));
				}
				break;
			}
		}
	};

	/**
	 * Orders work entries by the part of worktime before its last "-", compared as strings in
	 * reverse so the later start comes first. For example, "2018.03-2020.01" vs "2015.07-2018.02"
	 * compares "2015.07" with "2018.03", gives a negative value, and the first entry sorts
	 * earlier. An empty item1 time gives -1, and a set item1 with an empty item2 gives 1. Each
	 * non-empty value must contain "-".
	 */
	public static class WorkTimeComparator implements Comparator<WorkList> {

		@Override
		public int compare(WorkList item1, WorkList item2) {
			int ret = -1;
			if (!TextUtils.isEmpty(item1.getWorktime())) {
				if (TextUtils.isEmpty(item2.getWorktime())) {
					ret = 1;
				} else {
					String time1 = item1.getWorktime().substring(0,
							item1.getWorktime().lastIndexOf("-"));
					String time2 = item2.getWorktime().substring(0,
							item2.getWorktime().lastIndexOf("-"));
					if (!TextUtils.isEmpty(time1)) {
						if (TextUtils.isEmpty(time1)) {
							ret = 1;
						} else {
							System.out.print("time1 = " + time1 + ", time2 = "
									+ time2);
							ret = time2.compareTo(time1);
						}
					}
				}
			}
			return ret;
		}
	}

	/**
	 * Same ordering as WorkTimeComparator, applied to educationtime: latest start first,
	 * empty-time cases give -1 or 1, and non-empty values must contain "-".
	 */
	public static class EducationTimeComparator implements
			Comparator<EducationList> {

		@Override
		public int compare(EducationList item1, EducationList item2) {
			int ret = -1;
			if (!TextUtils.isEmpty(item1.getEducationtime())) {
				if (TextUtils.isEmpty(item2.getEducationtime())) {
					ret = 1;
				} else {
					String time1 = item1.getEducationtime().substring(0,
							item1.getEducationtime().lastIndexOf("-"));
					String time2 = item2.getEducationtime().substring(0,
							item2.getEducationtime().lastIndexOf("-"));
					if (!TextUtils.isEmpty(time1)) {
						if (TextUtils.isEmpty(time1)) {
							ret = 1;
						} else {
							System.out.print("time1 = " + time1 + ", time2 = "
									+ time2);
							ret = time2.compareTo(time1);
						}
					}
				}
			}
			return ret;
		}
	}

	/**
	 * Same ordering as WorkTimeComparator, applied to projecttime: latest start first, empty-time
	 * cases give -1 or 1, and non-empty values must contain "-".
	 */
	public static class ProjectTimeComparator implements
			Comparator<ProjectList> {

		@Override
		public int compare(ProjectList item1, ProjectList item2) {
			int ret = -1;
			if (!TextUtils.isEmpty(item1.getProjecttime())) {
				if (TextUtils.isEmpty(item2.getProjecttime())) {
					ret = 1;
				} else {
					String time1 = item1.getProjecttime().substring(0,
							item1.getProjecttime().lastIndexOf("-"));
					String time2 = item2.getProjecttime().substring(0,
							item2.getProjecttime().lastIndexOf("-"));
					if (!TextUtils.isEmpty(time1)) {
						if (TextUtils.isEmpty(time1)) {
							ret = 1;
						} else {
							System.out.print("time1 = " + time1 + ", time2 = "
									+ time2);
							ret = time2.compareTo(time1);
						}
					}
				}
			}
			return ret;
		}
	}

	// control
	private ImageView photoImg, editphotoImg;
	private TextView nameTxt, sexTxt, ageTxt, workageTxt, educationTxt, cityTxt;

	private TextView phoneTxt, phototipTxt, emailTxt;
	private TextView jobcontentTxt, jobinfoTxt, onboardtimeTxt, selfDescribeTxt;

	private LinearLayout describeLy;
	/**
	 * Replaced by the loaded list in setData and passed unchanged to the preview and to
	 * EditResume.
	 */
	private ArrayList<ResumeImageUploadItem> rlist = new ArrayList<ResumeImageUploadItem>();
	/**
	 * Base-info request shared between saveBaseinfo and mHandler; message 101 overwrites its
	 * "imgurl" before sending.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * videoUrl is never null after setDefaultVideo. A non-empty photoPath marks a local image
	 * still to upload.
	 */
	private String videoUrl, videoimg, photoPath;
	private String localcity, selfDescriptionStr;
	/**
	 * Index into boardtimeArr, sent as "onboardtime"; setPurposeJob shows entry 0 for out-of-range
	 * values.
	 */
	private int onboardtime;
	private String[] boardtimeArr;
	/**
	 * Set to 1 when the user chooses no work experience or the work list has entries, and 0 when
	 * the list is empty; validation requires work history only while it is 0.
	 */
	private int isworkexperience;// 是否有工作经历
}
