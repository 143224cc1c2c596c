/*
 * Binds a phone number to a third-party account, then logs in with it. The third-party name,
 * openid and login type arrive in the launching intent's extras. The user requests an SMS code,
 * which starts a 60-second countdown on the button, then submits phone and code through
 * HttpImpl.oregister. Replies arrive in onEventMainThread: a successful bind chains ologin with
 * the same openid, and a successful login stores the session, signs in through mAppService and
 * moves to BasicDataActivity. Back, by button or key, always returns to LoginActivity.
 */
package com.ixneza.activity;

import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.activity_new.BasicDataActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.protocol.response.OLoginResponse;
import com.ixneza.protocol.response.ORegisterResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

@SuppressLint("NewApi")
public class BindORegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int DELAYED = 60;
	private String phone;
	private String code;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeBtn;
	private String Oname = "";
	private String openid = "";
	private int logintype = 0;
	/**
	 * Set only when the listener registered in initData delivers the bound service; the login
	 * success path relies on it being set by then.
	 */
	private AppService mAppService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindoregister);
		bindService();
		initView();
		initData();
	}

	private void initData() {
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				Intent intent = new Intent(BindORegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		((TextView) findViewById(R.id.title)).setText("绑定手机号");
		findViewById(R.id.registerButton).setOnClickListener(this);
		getCodeBtn = ((Button) findViewById(R.id.getcode));
		getCodeBtn.setOnClickListener(this);
		this.phoneEdit = ((EditText) findViewById(R.id.register_phone));
		this.codeEdit = ((EditText) findViewById(R.id.register_pin));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras keep the defaults: empty strings and login type 0.
			Oname = bundle.getString("name", "");
			openid = bundle.getString("openid", "");
			logintype = bundle.getInt("logintype", 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

	/**
	 * Runs 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left, e.g. 59999 ms
	 * shows "59s". onFinish restores the label and enables the button again.
	 */
	CountDownTimer countDown = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setEnabled(false);
			getCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + "s");
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText(R.string.obtainCode);
			getCodeBtn.setEnabled(true);
		}
	};

	private boolean isCheckEmpty() {
		phone = this.phoneEdit.getText().toString();
		code = this.codeEdit.getText().toString();
		return (TextUtils.isEmpty(phone))
				|| (TextUtils.isEmpty(code));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			phone = this.phoneEdit.getText().toString();
			// Accepts only input of exactly 11 characters; the characters themselves are not
			// checked.
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
				return;
			}
			// Disabled at once so that a second tap before the first tick cannot send another
			// code.
			findViewById(R.id.getcode).setEnabled(false);
			countDown.start();
			// The countdown runs whatever the result; a failed reply only shows a message.
			HttpImpl.getInstance(this).getMsgCode(phone, 1, "", true);
			break;

		case R.id.registerButton:
			phone = this.phoneEdit.getText().toString();
			if (phone.isEmpty() || phone.length() != 11) {
				T.showLong(this, "手机号码错误");
				return;
			}
			// Also reads both fields into phone and code, which oregister sends next.
			if (isCheckEmpty()) {
				T.showShort(this, "输入框不能为空！");
				return;
			}
			createDialog();
			mProgressDialog.show();
			mProgressDialog.setLoadingText("正在绑定手机号...");
			// Stays disabled until a failure reply enables it again, which blocks duplicate bind
			// requests.
			findViewById(R.id.registerButton).setEnabled(false);
			HttpImpl.getInstance(this).oregister(Oname, openid, phone, code,
					true);
			break;
		}
	}

	public void toStartActivity(Class<?> activity) {
		Intent localIntent = new Intent(this, activity);
		startActivity(localIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BindORegisterActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof ORegisterResponse) {
			ORegisterResponse response = (ORegisterResponse) event;
			if (response.getCode() == 0) {
				// Keeps the progress dialog up and chains a login by openid; the dialog is hidden
				// only once the login reply arrives.
				HttpImpl.getInstance(this).ologin(openid, true);
			} else if (response.getCode() == -2) {
				hideProgressDialog();
				findViewById(R.id.registerButton).setEnabled(true);
				T.showShort(this, "手机号已经被绑定,请检查其他登录方式");
			} else {
				hideProgressDialog();
				findViewById(R.id.registerButton).setEnabled(true);
				T.showShort(this, "绑定手机号失败！");
			}
		} else if (event instanceof OLoginResponse) {
			OLoginResponse response = (OLoginResponse) event;
			if (response.getCode() == 0) {
				String userid = response.getUserid();
				String uploadip = response.getUploadip();
				// Saves the new session to preferences and the application object before signing
				// in through the service.
				PreferenceUtils.setPrefString(this, "user_ID",
						userid);
				XtApplication.getInstance().setUserid(userid);
				XtApplication.getInstance().setFtpip(uploadip);
				mAppService.XmppLogin(
						XtApplication.getInstance().getUserid(), "123456");
				PreferenceUtils.setPrefBoolean(this,
						"autologin", true);
				PreferenceUtils.setPrefInt(this, "login_mode", logintype);
				PreferenceUtils.setPrefString(this, "openid", openid);
				PreferenceUtils.setPrefBoolean(this, "first_ad", true);
				Intent intent = new Intent(BindORegisterActivity.this,
						BasicDataActivity.class);
				Bundle bundle = new Bundle();
				// BasicDataActivity receives type 2 and the third-party name.
				bundle.putInt("type", 2);
				bundle.putString("name", Oname);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				hideProgressDialog();
			} else {
				if (response.getCode() == -2) {
					T.show(BindORegisterActivity.this, "手机号已经被绑定！",
							3);
				} else {
					T.show(BindORegisterActivity.this, "绑定手机号失败！",
							3);
				}
				findViewById(R.id.registerButton).setEnabled(true);
				hideProgressDialog();
			}
		}
		// A separate check, not part of the chain above. Success stays silent because the
		// countdown is already running.
		if (event instanceof GetMsgCodeResponse) {
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			if (response.getCode() != 0) {
				T.showShort(this, "验证码获取失败！");
			}
		}
		if (event instanceof FailedEvent) {
			// Hidden for every failure type, including those the switch ignores.
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Types 27 and 75 enable the bind button again; type 5 shows a message only and leaves
			// the countdown running.
			case 27:
			case 75:
				T.show(BindORegisterActivity.this, "绑定手机号失败！", 3);
				findViewById(R.id.registerButton).setEnabled(true);
				break;
			case 5:
				T.showShort(this, "验证码获取失败！");
				break;
			default:
				break;
			}
		}
	}

}
