/*
 * Collects a password for the phone number and verification code passed in by the previous screen,
 * registers the account, then logs it in. The OK button checks the length, encrypts the password
 * with the phone and sends a register request. Every server reply arrives in onEventMainThread. A
 * successful register triggers a login request, and a successful login saves the session, starts
 * IdentityEntryActivity and closes this screen. A system-parameter request sent at start stores
 * its result on XtManager, and the bound AppService is used once login succeeds.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.GetsysparamResponse;
import com.ixneza.protocol.response.LoginResponse;
import com.ixneza.network.protocol.response.RegisterResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.AES128;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

public class RegisterPwdActivity extends BaseActivity {

	private EditText pwdEdit;
	private CheckBox seepwdBox;
	private String phone;
	/**
	 * Holds the plain text from the last OK press, which is reused by the login request after
	 * registration succeeds and saved to preferences.
	 */
	private String password;
	private String code;
	/**
	 * Stays null until the ServiceListener callback fires, since binding started in onCreate
	 * finishes later.
	 */
	private AppService mAppService = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.n_activity_register_pwd);
		// Binding starts here, but the AppService reference only arrives later through the
		// listener below, and onDestroy unbinds it.
		bindService();
		setServiceListener(new ServiceListener() {

					@Override
					public void getService(AppService mService) {
						mAppService = mService;
					}
				});
		
		initView();
		initData();

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();

		if (null != bundle) {
			// Missing extras leave phone and code as empty strings rather than null.
			phone = bundle.getString("phone", "");
			code = bundle.getString("code", "");
		}
		// Fires the system-parameter request at once, and its GetsysparamResponse is handled in
		// onEventMainThread.
		HttpImpl.getInstance(RegisterPwdActivity.this).getsysparam(true);
	}

	private void initView() {
		findViewById(R.id.returnButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		pwdEdit = (EditText) findViewById(R.id.pwdEdit);
		seepwdBox = (CheckBox) findViewById(R.id.seepwdBox);
		seepwdBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// When checked the characters show as visible text, and when unchecked the
						// masked text-password type is restored.
						if (isChecked) {
							pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						// keep the cursor at the end after switching the input type
						CharSequence text = pwdEdit.getText();
						if (text instanceof Spannable) {
							Spannable spText = (Spannable) text;
							if (spText != null) {
								Selection.setSelection(spText, spText.length());
							}
						}
					}
				});

		findViewById(R.id.okButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						password = pwdEdit.getText().toString();
						// Length is counted in chars, so 6 and 16 pass, while 5 or 17 show a toast
						// and send nothing.
						if (TextUtils.isEmpty(password)) {
							T.showShort("请输入密码！");
							return;
						} else if (password.length() < 6
								|| password.length() > 16) {
							T.showShort("请输入6-16位密码！");
							return;
						} else {
							// The progress dialog stays up until onEventMainThread hides it when a
							// reply event arrives.
							createDialog();
							// The phone is passed to AES128 along with the password, and only the
							// encrypted value goes to register, while the later login receives the
							// plain field.
							String epwd = AES128.getInstance().encodePassWord(phone,
									password, null);
							HttpImpl.getInstance(getApplicationContext()).register(phone, epwd, code, true);
							
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the service bound in onCreate.
		this.unbindService();
	}

	@Override
	public void onEventMainThread(Object response) {
		super.onEventMainThread(response);
		// Runs for every event, so the dialog is already hidden while the chained login request
		// after registration is in flight.
		hideProgressDialog();
		if (response instanceof LoginResponse) {
			LoginResponse loginResponse = (LoginResponse) response;
			// Code 0 is success, and codes other than -1 and -2 end without any message.
			if (loginResponse.getCode() == 0) {
				String userId = loginResponse.getUserid();
				XtManager.getInstance().setIsLogin(true);
				XtManager.getInstance().setUserid(userId);
				PreferenceUtils.setPrefString(RegisterPwdActivity.this,
						"user_ID", userId);
				PreferenceUtils.setPrefString(RegisterPwdActivity.this,
						"account", phone);
				PreferenceUtils.setPrefString(RegisterPwdActivity.this,
						"password", password);
				PreferenceUtils.setPrefBoolean(RegisterPwdActivity.this,
						"autologin", true);
				// setAlias and the XMPP login both use the userId returned by the server.
				setAlias(userId);
				mAppService.XmppLogin(userId, "123456");
				Intent intent = new Intent(RegisterPwdActivity.this,
						IdentityEntryActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("userid", loginResponse.getUserid());
				// RESULT_OK is set before finish so a caller that started this screen for a result
				// sees success.
				setResult(RESULT_OK);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else if (loginResponse.getCode() == -1) {
				T.showShort(RegisterPwdActivity.this, "账号或密码错误");
			} else if (loginResponse.getCode() == -2) {
				T.showShort(RegisterPwdActivity.this, "账号不存在");
			}
		}

		if (response instanceof RegisterResponse) {
			RegisterResponse registerResponse = (RegisterResponse) response;
			// Registration success chains into a login with the same phone and plain password, and
			// that reply comes back here as a LoginResponse.
			if (registerResponse.getCode() == 0) {
				HttpImpl.getInstance(RegisterPwdActivity.this).login(
						phone, password, true);
			} else if (registerResponse.getCode() == -1) {
				T.showShort(RegisterPwdActivity.this, "该账号已注册！");
			} else if (registerResponse.getCode() == -2) {
				T.showShort(RegisterPwdActivity.this, "注册失败！");
			} else if (registerResponse.getCode() == -3) {
				T.showShort(RegisterPwdActivity.this, "团队不存在！");
			} else if (registerResponse.getCode() == -4) {
				T.showShort(RegisterPwdActivity.this, "注册失败！");
			} else {
				// Any register code other than 0 through -4 lands in this branch.
				T.showShort(RegisterPwdActivity.this, "验证码错误！");
			}
		}
		if (response instanceof GetsysparamResponse) {
			GetsysparamResponse getsysparamResponse = (GetsysparamResponse) response;
			if (getsysparamResponse.getCode() == 0) {
				XtManager.getInstance().setOssParamsInfo(
						getsysparamResponse.getOssinfo());
			} else {
				// A failed parameter fetch is only logged, and the screen keeps working.
				L.i("oss 参数配置失败");
			}
		}
		if (response instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) response;
			// FailedEvent types not listed here are ignored without a message.
			switch (failedEvent.getType()) {

			case 5:
				T.showShort(RegisterPwdActivity.this, "验证码获取失败！");
				break;
			case 2:
				T.showShort("登录失败！");
				break;
			case 1001:
				T.show(RegisterPwdActivity.this, "注册失败！", 3);
				break;
			default:
				break;
			}
		}
	}
}
