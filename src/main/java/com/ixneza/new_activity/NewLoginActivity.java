/*
 * Login screen that exchanges a phone number and password for a session through a chain of
 * requests. login() checks the fields and asks for a login token. The token response feeds AES128
 * to encode the password with that token, and the login response stores the user id, account and
 * password in preferences, sets the push alias, logs in through the bound AppService and opens the
 * main screen. The AppService reference arrives asynchronously through the listener set in
 * onCreate, and the binding is released in onDestroy. Hidden taps on the logo reveal a
 * server-address button whose result triggers a system-parameter request.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.setting.RetrievePwdActivity;
import com.ixneza.ui.common.ServiceConfigurationActivity;
import com.ixneza.activity_new.InterviewCodeActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.GetLogintokenResponse;
import com.ixneza.protocol.response.GetsysparamResponse;
import com.ixneza.protocol.response.LoginResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.AES128;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

import java.util.Set;

/**
 * 重设计登录界面
 *
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener{

	/** 登录账号、密码和是否显示 **/
	private EditText accountEdit, passwordEdit;
	private CheckBox seepwdBox;

	/** 口试码登录、逛一逛 **/

	private TextView codeText,enterTxt;

	// 设置别名
	private static final int MSG_SET_ALIAS = 1001;
	private AppService mAppService = null;
	/**
	 * Hold the last values read from preferences or from the input fields; isCheckNull refreshes
	 * them before each login, and the token handler reuses them to encode the password.
	 */
	private String account, password;
	/**
	 * Counts taps on the logo; see the logo click listener.
	 */
	private int showDebug = 0;
	private ImageView delphoneImg, imaglogo,phoneImg, clockImg;
	
	private Button modify_button ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_login);
		bindService();
		// mAppService stays null until this callback delivers the bound service.
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		// 绑定控件
		initView();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	/** 初始化控件 **/
	private void initView() {
		modify_button = (Button)findViewById(R.id.modifyIp);
		delphoneImg = (ImageView) findViewById(R.id.delphone);
		modify_button.setOnClickListener(this);
		delphoneImg.setOnClickListener(this);
		seepwdBox = (CheckBox) findViewById(R.id.seepwdBox);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.find_psd).setOnClickListener(this);
		enterTxt = (TextView) findViewById(R.id.enterTxt);
		enterTxt.setOnClickListener(this);
		codeText = (TextView) findViewById(R.id.codeText);
		codeText.setOnClickListener(this);

		phoneImg = (ImageView) findViewById(R.id.phoneImg);
		clockImg = (ImageView) findViewById(R.id.clockImg);
		accountEdit = (EditText) findViewById(R.id.user_name);
		passwordEdit = (EditText) findViewById(R.id.password);

		accountEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);

		imaglogo = (ImageView) findViewById(R.id.imaglogo);

		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear button is shown only while the account field has text.
				if (s.length() == 0) {
					delphoneImg.setVisibility(View.GONE);
				} else {

					delphoneImg.setVisibility(View.VISIBLE);
				}
			}
		});

		seepwdBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							System.out.println("checked");
							passwordEdit.setInputType(0x00000090);
						} else {

							System.out.println("not checked");
							passwordEdit.setInputType(0x00000081);
						}

						// Switching the input type moves the cursor, so the selection is put back
						// at the end of the password.
						CharSequence text = passwordEdit.getText();
						if (text instanceof Spannable) {
							Spannable spanText = (Spannable) text;
							Selection.setSelection(spanText, text.length());
						}
					}
				});

		findViewById(R.id.imaglogo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The check runs before the increment, so the button appears on the seventh tap:
				// taps one to six raise the count from 0 to 6, and the seventh sees 6. Later taps
				// push the count past 6, and the button simply stays visible.
				if (showDebug == 6) {
					modify_button.setVisibility(View.VISIBLE);// 显示修改服务器地址
				}

				showDebug++;

			}
		});
	}

	/**
	 * Shared by both input fields; it uses the field id to pick which icon to swap when that field
	 * gains or loses focus.
	 */
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.user_name:
					phoneImg.setBackgroundResource(R.drawable.ic_n_phone_click);
					break;
				case R.id.password:
					clockImg.setBackgroundResource(R.drawable.ic_n_clock_c);
					break;

				default:
					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.user_name:
					phoneImg.setBackgroundResource(R.drawable.ic_n_phone_default);
					break;
				case R.id.password:
					clockImg.setBackgroundResource(R.drawable.ic_n_clock);
					break;

				default:
					break;
				}

			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the stored credentials overwrite whatever was typed before
		// leaving the screen, and the cursor is placed after the account text.
		account = PreferenceUtils.getPrefString(this, "account", "");
		password = PreferenceUtils.getPrefString(this,
				"password", "");
		accountEdit.setText(account);
		passwordEdit.setText(password);
		if (!TextUtils.isEmpty(account))
			accountEdit.setSelection(account.length());
	}

	/* 检查是否输入为空 */
	protected boolean isCheckNull() {

		// Besides reporting emptiness, this copies the current field texts into account and
		// password, which login and the token handler then depend on.
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = true;

		switch (keyCode) {
		// Back while a progress dialog exists only dismisses the dialog; without one it closes the
		// screen. Returning true marks the key as consumed.
		case KeyEvent.KEYCODE_BACK:
			// 将登录按钮置为初始状态
			findViewById(R.id.login).setEnabled(true);
			if (mProgressDialog != null) {
				// 取消对话框
				hideProgressDialog();
			} else {
				finish();
			}
			break;

		default:
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event received, whatever its type.
		findViewById(R.id.login).setEnabled(true);
		if (event instanceof GetLogintokenResponse) {
			GetLogintokenResponse response = (GetLogintokenResponse) event;

			if (response.getCode() == 0) {
				String token = response.getTokenstr();
				AES128 aes = AES128.getInstance();
				// The password is encoded with the account and the freshly issued token, so the
				// login request has to follow this token response.
				String epwd = aes.encodePassWord(account, password, token);
				L.i("NewLoginActivity", "login token received");
				HttpImpl.getInstance(this).login(account, epwd, true);
			} else {
				hideProgressDialog();
				T.showShort("申请登录Token失败！");
			}
		}

		if (event instanceof LoginResponse) {
			hideProgressDialog();
			LoginResponse logininfo = (LoginResponse) event;
			// Only code 0 stores the session; -1 and -2 show messages, and any other code shows
			// nothing beyond the dialog being hidden.
			if (logininfo.getCode() == 0) {
				/** 保存用户标识于本地 **/
				String userid = logininfo.getUserid();
				XtManager.getInstance().setIsLogin(true);
				XtManager.getInstance().setUserid(userid);
				PreferenceUtils.setPrefString(this, "user_ID",
						userid);
				PreferenceUtils.setPrefString(this, "account",
						account);
				PreferenceUtils.setPrefString(this, "password",
						password);
				// onResume refills the fields from these preference values, and ModifyPwdActivity
				// reads "account" as the current phone.
				PreferenceUtils.setPrefBoolean(this, "autologin", true);

				// 设置别名
				JPushInterface.setAlias(this, userid, mAliasCallback);
				mAppService.XmppLogin(userid, "123456");
				Intent intent2 = new Intent(this, NewMainActivity.class);
				startActivity(intent2);
			} else if (logininfo.getCode() == -1) {
				T.showShort(this, "账号或密码错误");
			} else if (logininfo.getCode() == -2) {
				T.showShort(this, "账号不存在");
			}
		}

		if (event instanceof GetsysparamResponse) {
			GetsysparamResponse result = (GetsysparamResponse) event;
			if (result.getCode() == 0) {
				XtManager.getInstance().setOssParamsInfo(result.getOssinfo());
			} else {
				L.i("oss 参数配置失败");
				T.showShort("oss 参数配置失败");
			}
		}

		if (event instanceof FailedEvent) {
			// Every failure event hides the dialog, including types the switch below does not
			// handle.
			hideProgressDialog();
			int errorType = ((FailedEvent) event).getType();
			switch (errorType) {
			case 2:// 登录请求失败
				T.showShort(this, "登录失败！");
				break;
			case 156:// 申请登录Token失败
				T.showShort("申请登录Token失败！");
				break;
			case 143:// 上传OSS参数申请失败
				T.showShort("oss 参数配置失败");
				break;
			}
		}
	}

	/** 登录 **/
	private void login() {
		if (isCheckNull()) {
			T.showShort(this, "手机号或密码不能为空");
		} else if (!isHaveInternet()) {
			T.showShort(this, R.string.netwrok_error);
		} else {
			createDialog("正在登录...");
			HttpImpl.getInstance(this).getLogintoken(account, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 修改服务器地址返回
		if (resultCode == RESULT_OK && requestCode == 12) {
			HttpImpl.getInstance(this).getsysparam(true);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.login:// 登录
			login();
			break;
		case R.id.register:// 注册
			intent = new Intent(this, NewRegisterActivity.class);
			startActivity(intent);
			break;
		
		case R.id.codeText://口试码登录
			intent = new Intent(this, InterviewCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.delphone:
			// Clears both the cached account and the field, and hides the clear button directly.
			account = "";
			accountEdit.setText(account);
			delphoneImg.setVisibility(View.GONE);
			break;
		case R.id.find_psd:// 找回密码
			Intent intent_r = new Intent();
			intent_r.setClass(this, RetrievePwdActivity.class);
			// onActivityResult has no branch for request code 10, so the result of that screen is
			// ignored.
			startActivityForResult(intent_r, 10);
			break;

		case R.id.modifyIp:// 修改服务器地址
			intent = new Intent(this, ServiceConfigurationActivity.class);
			startActivityForResult(intent, 12);
			break;
			
		case R.id.enterTxt://不登录直接进
			intent = new Intent(this, NewMainActivity.class);
			intent.putExtra("type", 86);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * handler回调
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Retries come through here as messages carrying the alias string in msg.obj.
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
				break;
			default:
				break;
			}
		}

	};

	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = null;
			switch (code) {
			case 0:
				logs = "设置别名成功";
				L.d(logs);
				break;
			case 6002:
				logs = "设置别名失败";
				L.e(logs);
				// A 6002 result schedules another setAlias with the same alias after 1000 ms, and
				// repeats for as long as that result keeps coming back; other non-zero codes are
				// dropped.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 1);
				break;
			default:
				break;
			}
		}
	};

}
