/*
 * Runs a three-page registration wizard in a pager that cannot be swiped, with a row of three dots
 * and a right-hand button. On the first two pages the button checks that page's fields and moves
 * forward; on the last page it submits. The fragments report whether they are filled in through
 * the three callback methods, and that only changes the button colour. Submission is a chain: the
 * avatar is uploaded through the bound AppService, whose handler then posts the basic info. A
 * successful BasicInfoResponse then posts the resume, and a successful EditResumeResponse shows
 * the finish dialog.
 */
package com.ixneza.new_activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.MyViewPager;
import com.ixneza.widget.ResizeLayout;
import com.ixneza.ui.register.BaseinfoFragment;
import com.ixneza.ui.register.WorkFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterInfoActivity extends BaseActivity implements
		FragmentCallBack, View.OnClickListener {
	private static final String TAG = RegisterInfoActivity.class
			.getSimpleName();
	/**
	 * Read from the launching intent, handed to all three fragments as an argument, and sent in
	 * both request maps.
	 */
	private String userid = "";
	/**
	 * Stays empty until a successful image upload message sets it from the upload result.
	 */
	private String roundImageUrl = "";
	/**
	 * Sent with both posts of the basic-info map; the shown code never gives it another value.
	 */
	private String imgid = "";
	/**
	 * Null until the bound service reports itself through the listener set in onCreate;
	 * setBaseinfo calls it to start the avatar upload.
	 */
	private AppService mAppService = null;
	/**
	 * Shared by setBaseinfo and mHandler: the handler adds the uploaded image URL to this same map
	 * and posts it again.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	private MyViewPager mPager;
	private LinearLayout dotLayout;
	private ImageView[] dots;
	/**
	 * Index (0 to 2) of the page shown; after initDots only setCurDot changes it, which keeps it
	 * matched to the disabled dot.
	 */
	private int currentIndex;

	private StatusFragment statusFragment;
	private BaseinfoFragment baseinfoFragment;
	private WorkFragment workFragment;
	private Button editBtn;
	/**
	 * One flag per page, set by callbackFun1 to callbackFun3; checkInformation reads the next
	 * page's flag to choose the button colour when moving forward.
	 */
	private boolean[] isComplete = new boolean[3];

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.n_activity_baseinfo);
		// Binding is asynchronous, so mAppService is filled in later by the listener, not on
		// return from this call.
		bindService();
		setServiceListener(new ServiceListener() {

			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		userid = getIntent().getStringExtra("userid");
		// Loaded before initView; setBaseinfo turns the chosen salary string into a position in
		// this array.
		salaryArr = getResources().getStringArray(R.array.salary_array);
		initView();
		EdtCheckEntity.setCheckNum(0);
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyBoard(v);
						// The toolbar back button steps back a page just like the hardware back
						// key.
						backFragment();
					}
				});

		editBtn = (Button) findViewById(R.id.rightBtn);
		// The button starts grey and takes its clickable colour only after a fragment reports
		// complete or the user steps back.
		editBtn.setTextColor(getResources().getColor(R.color.grey));
		editBtn.setVisibility(View.VISIBLE);
		editBtn.setText("下一步");
		editBtn.setOnClickListener(this);

		mPager = (MyViewPager) findViewById(R.id.mViewpager);

		fragmentList = new ArrayList<>();
		baseinfoFragment = new BaseinfoFragment();
		statusFragment = new StatusFragment();
		workFragment = new WorkFragment();
		Bundle data = new Bundle();
		data.putString("userid", userid);
		baseinfoFragment.setArguments(data);
		statusFragment.setArguments(data);
		workFragment.setArguments(data);
		fragmentList.add(baseinfoFragment);
		fragmentList.add(statusFragment);
		fragmentList.add(workFragment);
		// With swiping off, pages change only through setCurView, so currentIndex and the dots
		// cannot fall out of step with the pager.
		mPager.setScrollble(false);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// Keeping all three fragments alive lets getParams be called on earlier pages after the
		// user has moved past them.
		mPager.setOffscreenPageLimit(3);

		initDots();
		ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.myResizelayout);
		resizeLayout
				.setOnKeyboardStateChangedListener(new ResizeLayout.IOnKeyboardStateChangedListener() {

					@Override
					public void onKeyboardStateChanged(int state) {
						// State -3 hides the dot row and -2 shows it again; any other value leaves
						// it as it is.
						switch (state) {
						case -3:
							dotLayout.setVisibility(View.GONE);
							break;
						case -2:
							dotLayout.setVisibility(View.VISIBLE);
							break;
						}

					}

				});
	}

	private void initDots() {
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dots = new ImageView[3];

		for (int i = 0; i < 3; i++) {
			// This assumes dotLayout has at least three ImageView children in order.
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setTag(Integer.valueOf(i));
		}
		currentIndex = 0;
		// A disabled dot marks the current page; all the others stay enabled.
		dots[currentIndex].setEnabled(false);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 is handled: its "jobcontent" extra is passed on to the work
		// fragment.
		if (resultCode == RESULT_OK && null != data) {

			Bundle bundle = data.getExtras();
			if (bundle != null) {
				switch (requestCode) {
				case 10:
					String jobcontent = bundle.getString("jobcontent", "");
					L.i(TAG, "jobcontent = " + jobcontent);
					if (workFragment != null) {
						workFragment.updataJob(jobcontent);
					}
					break;
				}
			}
		}
	}

	private void setCurView(int position) {
		// Out-of-range positions are ignored, so stepping back from page 0 or forward from page 2
		// never reaches the pager.
		if (position < 0 || position >= 3) {
			return;
		}
		mPager.setCurrentItem(position, true);
	}

	private void setCurDot(int positon) {
		if (positon < 0 || positon > 2) {
			return;
		}
		// Re-enables the old dot before disabling the new one. The last page changes the button
		// label to the finish text.
		dots[currentIndex].setEnabled(true);
		dots[positon].setEnabled(false);
		currentIndex = positon;
		if (currentIndex == 2) {
			editBtn.setText("完成");
		} else
			editBtn.setText("下一步");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the activity closes only when backFragment is called
		// on page 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backFragment();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backFragment() {
		// On page 1 or 2 this moves back one page and shows the button as clickable; on page 0 it
		// finishes the activity.
		if (mPager != null && currentIndex > 0) {
			int position = currentIndex - 1;
			setCurView(position);
			setCurDot(position);
			editBtn.setEnabled(true);
			editBtn.setTextColor(getResources().getColor(R.color.login_click));
		} else
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	@Override
	public void callbackFun1(Bundle arg) {
		// Each callback writes only its own page's flag, but the colour follows the most recent
		// report, whichever page sent it.
		boolean enable = arg.getBoolean("enable", false);
		isComplete[0] = enable;
		setEditBtn(enable);
	}

	@Override
	public void callbackFun2(Bundle arg) {
		boolean enable = arg.getBoolean("enable", false);
		isComplete[1] = enable;
		setEditBtn(enable);
	}

	@Override
	public void callbackFun3(Bundle arg) {
		boolean enable = arg.getBoolean("enable", false);
		isComplete[2] = enable;
		setEditBtn(enable);
	}

	/**
	 * Only the colour changes; the button stays clickable, so onClick does its own field checks.
	 */
	private void setEditBtn(boolean isEnable) {
		if (isEnable) {
			editBtn.setTextColor(getResources().getColor(R.color.login_click));
		} else {
			editBtn.setTextColor(getResources().getColor(R.color.sidebar_divider));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rightBtn) {
			hideKeyBoard(v);
			// Pages 0 and 1 are checked and moved past; on page 2 the network is checked before
			// anything is submitted.
			if (currentIndex < 2)
				checkInformation();
			else {
				if (!isHaveInternet()) {
					T.showShort(RegisterInfoActivity.this, R.string.netwrok_error);
					return;
				}
				setBaseinfo();
			}
		}
	}

	// //////////////////////////////////////////第一页////////////////////////////////////////////
	private String name;
	private String telephone;
	private String picPath;
	private int sex;
	private String email;

	// //////////////////////////////////////////第二页////////////////////////////////////////////
	private String education;
	private String age;
	private int workage;
	private String workyear;
	private String currentCity;
	private String birthdate;

	// /////////////////////////////////////////第三页/////////////////////////////////////////////
	private String[] salaryArr;
	private String jobcontent;
	private String salary;
	private int salaryInt;
	private String purposeCity;

	/**
	 * Fields are checked in a fixed order. The first failing check shows a toast and returns
	 * without moving, so the fields gathered so far keep their values.
	 */
	private void checkInformation() {
		if (currentIndex == 0) {
			if (baseinfoFragment == null)
				return;
			Bundle arg = baseinfoFragment.getParams();
			if (arg == null) {
				T.showShort("未获取到数据，请稍后...");
				return;
			}
			name = arg.getString("name", "");
			String sexStr = arg.getString("sex", "");
			// "男" maps to 1 and anything else, including empty, maps to 0; an empty choice is then
			// rejected by the sex check below.
			sex = sexStr.equals("男") ? 1 : 0;
			telephone = arg.getString("phone", "");
			email = arg.getString("email", "");
			picPath = arg.getString("photopath", "");
			if (TextUtils.isEmpty(picPath)) {
				T.showShort("请选择您的头像");
				return;
			}
			if (TextUtils.isEmpty(name)) {
				T.showShort("请输入姓名");
				return;
			}
			if (TextUtils.isEmpty(sexStr)) {
				T.showShort("请选择性别");
				return;
			}
			if (TextUtils.isEmpty(telephone)) {
				T.showShort("请输入手机号");
				return;
			}
			// The number must start with "1" and have at least 11 characters: "1380013800" (10)
			// fails, while "13800138000" passes.
			if (!telephone.startsWith("1") || telephone.length() < 11) {
				T.showShort("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(email)) {
				T.showShort("请输入邮箱");
				return;
			}
			if (!CommonUtil.isEmail(email)) {
				T.showShort("请输入正确的邮箱");
				return;
			}
			L.e(TAG, "name = " + name + ",sex = " + sex + " telephone:"
					+ telephone + " email:" + email + ",picPath:" + picPath);
		} else if (currentIndex == 1) {
			Bundle arg = statusFragment.getParams();
			education = arg.getString("education", "");
			age = arg.getString("age", "");
			birthdate = arg.getString("birthdate", "");
			// A missing workage comes back as -1, so the -1 check below catches a page where none
			// was picked.
			workage = arg.getInt("workage", -1);
			// With no default given, a missing value is null, and TextUtils.isEmpty treats that as
			// empty.
			workyear = arg.getString("workyear");
			currentCity = arg.getString("city", "");
			if (TextUtils.isEmpty(education)) {
				T.showShort("请选择学历");
				return;
			}
			if (TextUtils.isEmpty(birthdate)) {
				T.showShort("请选择出生年月");
				return;
			}
			if (workage == -1) {
				T.showShort("请选择工作年限");
				return;
			}
			if (TextUtils.isEmpty(workyear)) {
				T.showShort("请选择工作年限");
				return;
			}
			if (TextUtils.isEmpty(currentCity)) {
				T.showShort("请选择城市");
				return;
			}
			L.e(TAG, "education: " + education + ",age = " + age + " workage:"
					+ workage + " currentCity:" + currentCity);
		}

		// Uses the next page's last reported flag; if that page is incomplete, the check counter
		// is reset and the button turns grey.
		if (!isComplete[currentIndex + 1]) {
			EdtCheckEntity.setCheckNum(0);
			editBtn.setTextColor(getResources().getColor(R.color.grey));
		} else {
			editBtn.setTextColor(getResources().getColor(R.color.login_click));
		}
		int position = currentIndex + 1;
		setCurView(position);
		setCurDot(position);
	}

	/**
	 * 添加、修改个人信息
	 */
	private void setBaseinfo() {

		if (workFragment != null) {
			// Checks the last page's fields the same way as checkInformation before building the
			// request.
			Bundle arg = workFragment.getParams();
			jobcontent = arg.getString("jobcontent", "");
			purposeCity = arg.getString("chosecity", "");
			salary = arg.getString("salary", "");
			if (TextUtils.isEmpty(jobcontent)) {
				T.showShort("请选择期望职位");
				return;
			}
			if (TextUtils.isEmpty(salary)) {
				T.showShort("请选择期望薪资");
				return;
			}
			if (TextUtils.isEmpty(purposeCity)) {
				T.showShort("请选择期望城市");
				return;
			}
			// Stores the match's index minus one: a salary equal to the third entry (i = 2) gives
			// salaryInt 1. With no match the old value stays (0 at first); with duplicates the
			// last match wins.
			for (int i = 0; i < salaryArr.length; i++) {
				if (salary.equals(salaryArr[i])) {
					salaryInt = i - 1;
				}
			}
			L.e(TAG, "jobcontent: " + jobcontent + ",purposeCity = "
					+ purposeCity + " salary:" + salary);
		}

		// Built from the fields gathered on pages 0 and 1 plus the ones just read; several keys
		// are always sent empty.
		map.put("userid", userid);
		map.put("name", name);
		map.put("sex", sex);
		map.put("age", age);
		map.put("position", "");// 当前状况职位
		map.put("telephone", telephone);
		map.put("city", currentCity);
		map.put("email", email);
		map.put("school", "");
		map.put("profession", "");// 专业
		map.put("context", "");// 个人描述
		map.put("imgurl", roundImageUrl);// 头像路径
		map.put("imgid", imgid);// 头像在OSS对应的id
		map.put("workyear", "");// 工作经验 多少年
		map.put("birthdate", birthdate);// 出生年月
		map.put("expectcity", purposeCity);// 期望城市
		map.put("expectposition", jobcontent);// 期望职位

		// The progress dialog opens on both paths; with an avatar path, the basic info is posted
		// only after the upload succeeds, from mHandler.
		if (TextUtils.isEmpty(picPath)) {
			createDialog();
			HttpImpl.getInstance(this).setbaseinfo(map, true);
		} else {
			createDialog();
			OSSUploadInfo uploadInfo = new OSSUploadInfo();
			uploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
			uploadInfo.setFilepath(picPath);
			mAppService.ossUploadData(uploadInfo, mHandler);
		}

	}

	/**
	 * Gets the upload messages from AppService.ossUploadData; the basic-info post goes out from
	 * here.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 105:// 进度
				// Progress is only logged; the dialog does not show it.
				int progress = (Integer) msg.obj;
				L.i(TAG, "progress = " + progress);
				break;
			case 102:// 上传成功
				// 获取完整的图片地址url
				OSSUploadSucceedInfo uploadSucceedInfo = (OSSUploadSucceedInfo) msg.obj;
				// Only image uploads lead to the post; the dialog stays open until
				// onEventMainThread gets the response.
				if (uploadSucceedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {// 图片的
					roundImageUrl = uploadSucceedInfo.getUploadPath();
					L.i(TAG, "头像上传成功，url = " + roundImageUrl);
					map.put("imgurl", roundImageUrl);// 头像路径
					map.put("imgid", imgid);// 头像在OSS对应的id
					HttpImpl.getInstance(getApplicationContext()).setbaseinfo(
							map, true);
				}

				break;
			case 104:// 上传失败
				// On failure the chain stops here: the dialog closes and the service's error text
				// is shown, or a general message if that text is empty.
				hideProgressDialog();
				// 失败相关处理逻辑
				OSSUploadErrorInfo uploadErrorInfo = (OSSUploadErrorInfo) msg.obj;
				if (!TextUtils.isEmpty(uploadErrorInfo.getErrorMsg())) {
					T.showShort(uploadErrorInfo.getErrorMsg());
				} else {
					T.showShort("上传失败，请稍后再试");
				}

				break;
			}
		}

	};

	private void setResumeInfo() {
		// A new local map that hides the field, so resume keys never mix with the basic-info keys.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("isqiuzhi", 1);
		map.put("jobcontent", jobcontent);
		map.put("jobname", "");
		map.put("salary", salaryInt);
		map.put("jobtype", 0);
		map.put("education", education);
		map.put("city", purposeCity);
		map.put("peoplebright", "");
		map.put("rtype", -1);
		map.put("keyword", "");
		map.put("workage", workage);
		map.put("workyear", workyear);
		map.put("school", "");
		map.put("profession", "");
		map.put("sid", "");
		map.put("onboardtime", 0);

		// The result comes back as an EditResumeResponse in onEventMainThread.
		HttpImpl.getInstance(this).EditResume(map, null, null, null, true);
	}

	private void showFinishDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Tapping outside does not close the dialog; only the confirm button leaves. It opens
		// NewMainActivity with extra type 88 and finishes this activity.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_register_succ);
		window.findViewById(R.id.btn_sure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						Intent intent = new Intent(RegisterInfoActivity.this,
								NewMainActivity.class);
						intent.putExtra("type", 88);
						startActivity(intent);
						finish();
					}
				});
	}

	@Override
	public void onEventMainThread(Object obj) {
		super.onEventMainThread(obj);
		// A BasicInfoResponse with code 0 goes on to the resume post and keeps the dialog open;
		// any other code ends the chain with a toast.
		if (obj instanceof BasicInfoResponse) {
			BasicInfoResponse response = (BasicInfoResponse) obj;
			if (response.getCode() == 0) {
				setResumeInfo();
			} else {
				hideProgressDialog();
				T.showShort(RegisterInfoActivity.this, "个人信息提交失败！");
			}
		}
		if (obj instanceof EditResumeResponse) {
			hideProgressDialog();
			EditResumeResponse response = (EditResumeResponse) obj;
			if (response.getCode() == 0) {
				PreferenceUtils.getPrefBoolean(this, "poor", true);
				showFinishDialog();
			} else {
				T.showShort(RegisterInfoActivity.this, "个人求职信息提交失败！");
			}
		}
		// FailedEvent types 36 and 78 show the same network toast; any other type only closes the
		// dialog.
		if (obj instanceof FailedEvent) {
			hideProgressDialog();
			switch (((FailedEvent) obj).getType()) {
			case 36:
				T.showShort(this, "信息提交异常，请检查网络！");
				break;
			case 78:
				T.showShort(this, "信息提交异常，请检查网络！");
				break;
			}
		}
	}
}
