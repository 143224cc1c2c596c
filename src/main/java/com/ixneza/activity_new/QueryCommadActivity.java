/*
 * Lets the user look up the job they are interviewing for by entering an interview code, a phone
 * number and an SMS verification code. The get-code button checks the phone number, starts a
 * 60-second countdown on itself and asks HttpImpl for an SMS code. The check button sends the
 * code, phone, pin and current userid. Results arrive in onEventMainThread, which hides the
 * progress dialog first. On success it opens JobDetailsActivity with mode 68 and the returned job
 * fields; a FailedEvent re-enables the code button. bindService in onCreate is paired with
 * unbindService in onDestroy.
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
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.util.L;
import com.ixneza.util.T;

/**
 * 查看所面试的职位信息
 * 
 */
public class QueryCommadActivity extends BaseActivity {
	private Button getCodeBtn;
	private Button checkBtn;
	private EditText passwrodEdit;
	private EditText phoneEdit;
	private EditText pinEdit;
	/**
	 * The input values are read into these fields on each click, so phone is also available later
	 * when the job-details Bundle is built.
	 */
	private String icode;
	private String phone;
	private String jobinfoid = "";
	private String userid;
	private String pin;
	private String videourl;
	private String videoimg;
	private int ishandler;
	/**
	 * Countdown length in seconds; it is multiplied by 1000 where the timer is created.
	 */
	private static final int DELAYED = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_interview);
		initView();
		initEvent();
		bindService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userid is re-read from XtApplication every time the screen returns to the foreground, so
		// the check request sends the value current at that moment.
		userid = XtApplication.getInstance().getUserid();
	}

	/**
	 * 初始化view
	 */
	void initView() {
		passwrodEdit = (EditText) findViewById(R.id.passwordEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		pinEdit = (EditText) findViewById(R.id.pinEdit);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		checkBtn = (Button) findViewById(R.id.checkBtn);
	}

	/**
	 * Runs 60000 ms in 1000 ms ticks. Integer division shows whole seconds left, so a tick at
	 * 59999 ms shows "59s".
	 */
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setEnabled(false);
			getCodeBtn.setText((millisUntilFinished / 1000) + "s");
		}

		// Only the finish restores the label and re-enables the button.
		public void onFinish() {
			getCodeBtn.setText(R.string.obtainCode);
			getCodeBtn.setEnabled(true);
		}
	};

	/**
	 * 初始化事件
	 */
	void initEvent() {
		getCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = phoneEdit.getText().toString();
				// Only emptiness and a length of exactly 11 characters are checked before the
				// request is sent.
				if (TextUtils.isEmpty(phone))
					T.showLong(QueryCommadActivity.this, "手机号码不能为空");
				else if (phone.length() != 11)
					T.showLong(QueryCommadActivity.this, "手机号码错误");
				else {
					// The button stays disabled until the countdown finishes or a FailedEvent
					// arrives.
					getCodeBtn.setEnabled(false);
					countDown.start();
					createDialog();
					// The answer comes back through onEventMainThread as a GetMsgCodeResponse or a
					// FailedEvent.
					HttpImpl.getInstance(QueryCommadActivity.this).getMsgCode(phone, true);
				}
			}
		});

		checkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				icode = passwrodEdit.getText().toString();
				phone = phoneEdit.getText().toString();
				pin = pinEdit.getText().toString();
				// Checks run in the order code, phone, pin. The first empty field stops the
				// request, so only one message is shown.
				if (TextUtils.isEmpty(icode)) {
					T.showShort("面试口令不能为空");
				} else if (TextUtils.isEmpty(phone))
					T.showShort("手机号不能为空");
				else if (TextUtils.isEmpty(pin))
					T.showShort("验证码不能为空");
				else {
					createDialog();
					// userid is whatever onResume last read and may be null if XtApplication
					// returned none.
					HttpImpl.getInstance(QueryCommadActivity.this).getinterviewjob(icode, phone, pin, userid, true);
				}
			}
		});

		this.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryCommadActivity.this.finish();
			}
		});

	}

	@Override
	public void onEventMainThread(Object t) {
		super.onEventMainThread(t);
		// The dialog is hidden for every event delivered here, including ones this screen does not
		// handle.
		hideProgressDialog();
		if (t instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse mResponse = (GetMsgCodeResponse) t;
			if (mResponse.getCode() == 0) {

			}
		} else if (t instanceof GetInterviewJobResponse) {
			GetInterviewJobResponse mResponse = (GetInterviewJobResponse) t;
			if (mResponse.getCode() == 0) {
				ishandler = mResponse.getIshandler();
				videourl = mResponse.getVideourl();
				videoimg = mResponse.getVideoimg();
				jobinfoid = mResponse.getJobinfoid();
				T.showShort(this, "获取面试职位信息成功！");
				Intent intent = new Intent(this, JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				// 68 is passed both as the mode extra and as the startActivityForResult request
				// code.
				bundle.putInt("mode", 68);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", jobinfoid);
				bundle.putString("phone", phone);
				bundle.putInt("ishandler", ishandler);
				bundle.putString("videourl", videourl);
				bundle.putString("videoimg", videoimg);
				intent.putExtras(bundle);
				startActivityForResult(intent, 68);
			} else {
				T.showShort(this, "验证面试职位信息失败！");
			}
		}

		// This is a separate if rather than an else-if, so it is tested even after the branches
		// above. A failure re-enables the code button, but while the countdown is still running
		// its next onTick disables it again.
		if (t instanceof FailedEvent) {
			hideProgressDialog();
			getCodeBtn.setEnabled(true);
			int type = ((FailedEvent) t).getType();
			switch (type) {
			// Only failure type 5 shows a message; every other type is silently ignored.
			case 5:
				T.showShort(this, "验证码获取失败！");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.e("LoadingPassword.this", "onDestroy");
		unbindService();
	}
}
