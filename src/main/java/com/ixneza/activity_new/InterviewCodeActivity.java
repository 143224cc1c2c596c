/*
 * Lets a user enter an interview code, phone number and SMS code, then looks up the interview job
 * and opens the next screen. Each step is a two-stage exchange: a click checks the fields, shows a
 * progress dialog and sends a request through HttpImpl, and the reply comes back as an event in
 * onEventMainThread. Requesting an SMS code first fetches a token, then uses it to ask for the
 * code, and on success starts a 60-second countdown on the button. The job lookup sends the user
 * id read in onResume and routes the user by whether the job reply marks them as registered.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.protocol.response.GetTokenResponse;
import com.ixneza.util.T;

/*
 * 面试码登录
 */
public class InterviewCodeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Field values are read from these views on each click, so phone, icode and pin always hold
	 * the last submitted input rather than live text.
	 */
	private EditText interviewCodeEdit, phoneEdit, pinEdit;
	private Button getCodeBtn, checkBtn;
	private String jobinfoid = "";
	private String icode, phone, pin;
	private String userid;
	private String videourl, videoimg;
	private int ishandler;

	private static final int DELAYED = 60;
	/**
	 * Started only after a successful code request; each tick shows the remaining whole seconds,
	 * e.g. 42300 ms becomes "42s" by integer division.
	 */
	CountDownTimer countDown = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled on every tick because the reply handler re-enables the button just before
			// the countdown starts.
			getCodeBtn.setEnabled(false);
			getCodeBtn.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText(R.string.obtainCode);
			getCodeBtn.setEnabled(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_code);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on each resume so the job lookup uses the current login, including after returning
		// from another screen.
		userid = XtManager.getInstance().getUserid();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		interviewCodeEdit = (EditText) findViewById(R.id.interviewCodeEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		pinEdit = (EditText) findViewById(R.id.pinEdit);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		getCodeBtn.setOnClickListener(this);
		checkBtn = (Button) findViewById(R.id.checkBtn);
		checkBtn.setOnClickListener(this);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Any event ends the dialog shown by createDialog, whichever request produced it.
		hideProgressDialog();
		if (event instanceof GetTokenResponse) {
			GetTokenResponse getTokenResponse = (GetTokenResponse) event;
			// The token is passed straight into the SMS code request, so that request needs the
			// same phone captured at click time.
			if (getTokenResponse.getCode() == 0) {
				// 获取验证码token成功
				HttpImpl.getInstance(InterviewCodeActivity.this).getMsgCode(
						phone, 0, getTokenResponse.getTokenstr(), true);
			} else {
				T.showShort("获取验证码token失败");
				getCodeBtn.setEnabled(true);
			}
		}
		if (event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse getMsgCodeResponse = (GetMsgCodeResponse) event;
			// Re-enabled for every result code; only code 0 then starts the countdown, which locks
			// it again.
			getCodeBtn.setEnabled(true);
			switch (getMsgCodeResponse.getCode()) {
			case -6:
				T.showShort("时效字符串无效");
				break;
			case -4:
				T.showShort("手机号码为空");
				break;
			case -3:
				T.showShort("账号未注册");
				break;
			case -2:
				T.showShort("账号已注册");
				break;
			case -1:
				T.showShort("获取验证码失败！");
				break;
			case 0:
				countDown.start();
				T.showShort(InterviewCodeActivity.this, "验证码获取成功！");
				break;
			default:
				T.showShort("获取验证码失败！");
				break;
			}
		} else if (event instanceof GetInterviewJobResponse) {
			GetInterviewJobResponse getInterviewJobResponse = (GetInterviewJobResponse) event;
			// On success the job data and the user's input are packed into one bundle shared by
			// both target screens.
			if (getInterviewJobResponse.getCode() == 0) {
				// 获取面试职位信息成功
				ishandler = getInterviewJobResponse.getIshandler();
				videourl = getInterviewJobResponse.getVideourl();
				videoimg = getInterviewJobResponse.getVideoimg();
				jobinfoid = getInterviewJobResponse.getJobinfoid();
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 72);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", jobinfoid);
				bundle.putString("phone", phone);
				bundle.putString("qcode", pin);
				bundle.putInt("ishandler", ishandler);
				bundle.putString("icode", icode);
				bundle.putString("videourl", videourl);
				bundle.putString("videoimg", videoimg);
				// Values other than 1 or 0 open no screen and show no message.
				if (getInterviewJobResponse.getIsregist() == 1) {
					// 已注册，直接跳转JobDetailsActivity
					Intent intent = new Intent(InterviewCodeActivity.this,
							JobDetailsActivity.class);
					intent.putExtras(bundle);
					// Started for a result with request code 68, but this class handles no result.
					startActivityForResult(intent, 68);
				} else if (getInterviewJobResponse.getIsregist() == 0) {
					// 未注册，跳转InterviewBaseInfoActivity注册
					Intent intent = new Intent(InterviewCodeActivity.this,
							InterviewBaseInfoActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else if (getInterviewJobResponse.getCode() == -2) {
				T.showShort("手机验证码错误");
			} else if (getInterviewJobResponse.getCode() == -3) {
				T.showShort("找不到该条面试码");
			} else {
				T.showShort(InterviewCodeActivity.this, "获取面试职位信息失败！");
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) event;
			// Only types 162 and 5 re-enable the code button, undoing the disable done at click
			// time; 106 just reports the lookup failure.
			switch (failedEvent.getType()) {
			case 162:
				T.showShort("获取验证码token失败");
				getCodeBtn.setEnabled(true);
				break;
			case 5:
				T.showShort(InterviewCodeActivity.this, "获取验证码失败！");
				getCodeBtn.setEnabled(true);
				break;
			case 106:
				T.showShort(InterviewCodeActivity.this, "验证面试职位信息失败！");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			InterviewCodeActivity.this.finish();
			// Runs after finish(), which only marks the activity to close, so the view is still
			// usable here.
			InterviewCodeActivity.this.hideKeyBoard(v);
			break;
		case R.id.getCodeBtn:
			phone = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				T.showLong(InterviewCodeActivity.this, "手机号码不能为空");
			} else if (phone.length() != 11) {
				T.showLong(InterviewCodeActivity.this, "手机号码错误");
			} else {
				// Disabled before the request so repeated taps cannot send a second token request
				// while one is pending.
				getCodeBtn.setEnabled(false);
				// 获取验证码token
				createDialog();
				HttpImpl.getInstance(InterviewCodeActivity.this).getToken(
						phone, 0, true);
			}
			break;

		case R.id.checkBtn:
			icode = interviewCodeEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			pin = pinEdit.getText().toString();
			// Fields are checked in order and only the first empty one is reported.
			if (TextUtils.isEmpty(icode)) {
				T.showShort("面试口令不能为空");
			} else if (TextUtils.isEmpty(phone)) {
				T.showShort("手机号不能为空");
			} else if (TextUtils.isEmpty(pin)) {
				T.showShort("验证码不能为空");
			} else {
				// 获取面试职位信息
				createDialog();
				HttpImpl.getInstance(InterviewCodeActivity.this)
						.getinterviewjob(icode, phone, pin, userid, true);
			}
			break;
		default:
			break;
		}

	}

}
