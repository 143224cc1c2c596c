/*
 * Collects a phone number, SMS verification code and password, asks HttpImpl to send a code or to
 * register, and handles the replies, which arrive as events in onEventMainThread. The get-code
 * button is disabled and relabeled by a 60-second countdown, and any failure event turns it back
 * on. A successful RegisterResponse stores the phone and password in preferences, passes the
 * upload address to XtApplication and opens BasicDataActivity with the new user id. bindService in
 * onCreate is paired with unbindService in onDestroy.
 */
package com.ixneza.activity;

import com.ixneza.ui.setting.about.UseAgreementActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.activity_new.BasicDataActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.RegisterResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

public class RegisterActivity extends BaseActivity implements OnClickListener {

	/**
	 * Countdown length in seconds; the timer below runs for DELAYED * 1000 ms and ticks every 1000
	 * ms.
	 */
	private static final int DELAYED = 60;

	private EditText phoneEdit, codeEdit, pwdEdit;

	private Button getCodeBtn;

	private String phone, password, code;

	/**
	 * Each tick shows the remaining whole seconds, so 59400 ms left shows "59s". onFinish restores
	 * the label and re-enables the button. The timer is only started from onClick, after initView
	 * has assigned getCodeBtn.
	 */
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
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
		setContentView(R.layout.activity_register);
		bindService();
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("注册");

		findViewById(R.id.registerButton).setOnClickListener(this);
		findViewById(R.id.mianshi_protocal).setOnClickListener(this);

		getCodeBtn = (Button) findViewById(R.id.getcode);
		getCodeBtn.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.register_phone);
		codeEdit = (EditText) findViewById(R.id.register_pin);
		pwdEdit = (EditText) findViewById(R.id.register_pwd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	/**
	 * Returns true if any of the three inputs is empty. It also copies the current texts into
	 * phone, code and password, which the register branch and the success handler read later.
	 */
	private boolean isCheckEmpty() {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		password = pwdEdit.getText().toString();

		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(password)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			phone = phoneEdit.getText().toString();
			// Only the length is checked: the number must be exactly 11 characters.
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
			} else {
				// The button is disabled and the countdown started before the request is sent, so
				// repeated taps cannot send more requests during the 60 seconds.
				getCodeBtn.setEnabled(false);
				countDown.start();
				HttpImpl.getInstance(this).getMsgCode(phone, 1, "", true);
			}
			break;
		case R.id.registerButton:
			// Checks run in order: phone length, then empty fields, then password length. An
			// 11-digit phone with a code and the password "abc12" reaches the third message.
			phone = phoneEdit.getText().toString();
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
			} else if (isCheckEmpty()) {
				T.showShort(this, "输入框不能为空！");
			} else if (password.length() < 6) {
				T.showShort(this, "密码格式有误，至少6位！");
			} else {
				// The progress dialog stays open until a RegisterResponse or FailedEvent calls
				// hideProgressDialog.
				createDialog("正在注册...");
				HttpImpl.getInstance(this).register(phone, password, code, true);
			}
			break;
		case R.id.mianshi_protocal:
			toStartActivity(UseAgreementActivity.class);
			break;

		default:
			break;
		}
	}

	public void toStartActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * Back finishes the activity and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof RegisterResponse) {
			hideProgressDialog();
			RegisterResponse response = (RegisterResponse) event;
			// Result codes: 0 is success, -1 means already registered, -2 and -4 mean generic
			// failure, and -3 means the team does not exist. Any other code is reported as a wrong
			// verification code.
			if (response.getCode() == 0) {
				T.showShort(this, "注册成功！");
				XtApplication.getInstance().setFtpip(response.getUploadip());
				// phone and password hold the values read at the last register click.
				PreferenceUtils.setPrefString(this, "account", phone);
				PreferenceUtils.setPrefString(this, "password", password);
				Intent intent = new Intent(this, BasicDataActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("userid", response.getUserid());
				startActivity(intent);
				finish();
				// The slide animation is applied right after finish so it is used for this
				// transition.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (response.getCode() == -1) {
				T.showShort(this, "该账号已注册！");
			} else if (response.getCode() == -2) {
				T.showShort(this, "注册失败！");
			} else if (response.getCode() == -3) {
				T.showShort(this, "团队不存在！");
			} else if (response.getCode() == -4) {
				T.showShort(this, "注册失败！");
			}
			else
				T.showShort(this, "验证码错误！");
		} else if (event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			if (response.getCode() == 0) {

			}

		} else if (event instanceof FailedEvent) {
			hideProgressDialog();
			// Any failure re-enables the get-code button. Only type 5 (code request) and type 1001
			// (registration) show a message.
			getCodeBtn.setEnabled(true);
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 5:
				T.showShort(this, "验证码获取失败！");
				break;
			case 1001:
				T.show(this, "注册失败！", 3);
				break;
			}
		}
	}
}
