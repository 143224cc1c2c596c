/*
 * Changes the account's login phone number in two stages. Requesting a code checks the password
 * and the new number, fetches a token, and on success uses that token to ask for an SMS code for
 * the new number; a 60-second countdown then locks the button. Confirming checks the fields again,
 * encrypts the password together with the stored old number, and sends it with the new number and
 * the code to editmobile. All replies arrive in onEventMainThread. A successful change saves the
 * new number as the stored account and returns RESULT_OK.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.EditMobileResponse;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.protocol.response.GetTokenResponse;
import com.ixneza.util.AES128;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = ModifyPhoneActivity.class.getSimpleName();// 标签

	private String oldPhone;// 旧手机号码
	private String inputPwd;// 输入密码
	private String inputPhone;// 输入新手机号码
	private String inputCode;// 输入验证码

	private TextView modifyCurrentPhoneTxt;// 显示当前手机号码
	private EditText modifyInputPwdEdit;// 密码输入框
	private EditText modifyInputPhoneEdit;// 新手机号码输入框
	private EditText modifyInputCodeEdit;// 验证码输入框
	private Button modifyVerifyCodeBtn;// 获取验证码按钮
	private CheckBox modifyDisplayPwdBox;// 密码可见按钮

	/**
	 * Read once in initView and sent with the change request.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("修改手机号");

		modifyCurrentPhoneTxt = (TextView) findViewById(R.id.modifyCurrentPhoneTxt);// 当前手机号码
		// The current number comes from the saved account preference, defaulting to empty, and is
		// reused below as an input to password encryption.
		oldPhone = PreferenceUtils.getPrefString(this, "account", "");
		modifyCurrentPhoneTxt.setText(oldPhone);// 显示当前手机号码

		modifyInputPwdEdit = (EditText) findViewById(R.id.modifyInputPwdEdit);// 密码输入框
		modifyDisplayPwdBox = (CheckBox) findViewById(R.id.modifyDisplayPwdBox);// 密码可见按钮
		modifyInputPhoneEdit = (EditText) findViewById(R.id.modifyInputPhoneEdit);// 输入新手机号码框
		modifyInputCodeEdit = (EditText) findViewById(R.id.modifyInputCodeEdit);// 输入验证码框
		modifyVerifyCodeBtn = (Button) findViewById(R.id.modifyVerifyCodeBtn);// 获取验证码按钮
		modifyVerifyCodeBtn.setOnClickListener(this);
		findViewById(R.id.modifyConfirmPhoneBtn).setOnClickListener(this);// 确定修改按钮

		modifyDisplayPwdBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					modifyInputPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					modifyInputPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

				// Changing the input type can move the cursor, so it is placed back at the end of
				// the text.
				CharSequence text = modifyInputPwdEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					if (spanText != null) {
						Selection.setSelection(spanText, spanText.length());
					}
				}
			}
		});

		userid = XtManager.getInstance().getUserid();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.modifyVerifyCodeBtn:// 获取验证码按钮
			inputPhone = modifyInputPhoneEdit.getText().toString().trim();
			inputPwd = modifyInputPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(inputPwd)) {
				T.showShort("请输入账号密码");
				break;
			}
			if (TextUtils.isEmpty(inputPhone)) {
				T.showShort("请输入新手机号");
				break;
			}
			// A valid number here is exactly 11 characters and starts with 1; an 11-character
			// entry starting with 1 passes, while a 10-character one fails.
			if (inputPhone.length() != 11 || !inputPhone.startsWith("1")) {
				T.showLong(this, "请输入正确的手机号码");
				break;
			}

			// The button stays disabled across the token and SMS requests; the replies, and
			// failures of type 162 or 5, re-enable it.
			modifyVerifyCodeBtn.setEnabled(false);
			HttpImpl.getInstance(this).getToken(inputPhone, 0, true);
			break;

		case R.id.modifyConfirmPhoneBtn:// 确定修改按钮
			inputPwd = modifyInputPwdEdit.getText().toString().trim();
			inputPhone = modifyInputPhoneEdit.getText().toString();
			inputCode = modifyInputCodeEdit.getText().toString();
			if (TextUtils.isEmpty(inputPwd)) {
				T.showShort("请输入账号密码");
				break;
			}
			if (TextUtils.isEmpty(inputPhone)) {
				T.showShort("请输入新手机号");
				break;
			}
			if (inputPhone.length() != 11 || !inputPhone.startsWith("1")) {
				T.showLong(this, "请输入正确的手机号码");
				break;
			}
			// Network availability is checked only on this path, before the progress dialog opens.
			if (!isHaveInternet()) {
				T.showShort(this, R.string.netwrok_error);
				break;
			}
			createDialog("正在校验...");
			AES128 aes128 = AES128.getInstance();
			// The password is encrypted together with the old number from preferences, not the new
			// one, and the third argument is null.
			String encodePwd = aes128.encodePassWord(oldPhone, inputPwd, null);

			L.i(TAG, "phone = " + oldPhone);
			HttpImpl.getInstance(this).editmobile(userid, encodePwd, inputPhone, inputCode, true);
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetTokenResponse) {
			GetTokenResponse getTokenResponse = (GetTokenResponse) event;
			if (getTokenResponse.getCode() == 0) {
				// The SMS code request needs the token from this reply, so it can only be sent
				// from here.
				HttpImpl.getInstance(this).getMsgCode(inputPhone, 3, getTokenResponse.getTokenstr(), true);
			} else {
				T.showShort("获取验证码token失败");
				modifyVerifyCodeBtn.setEnabled(true);
			}
		}

		if (event instanceof GetMsgCodeResponse) {
			// Re-enabled on every code reply; after a success, the countdown's ticks disable it
			// again.
			modifyVerifyCodeBtn.setEnabled(true);
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			switch (response.getCode()) {
			case -6:
				T.showShort("时效字符串无效");
				break;

			case -5:
				T.showShort("账号已注册，请更换新手机号码");
				break;

			case -4:
				T.showShort("新手机号码为空");
				break;

			case -3:
				T.showShort("账号未注册");
				break;

			case -2:
				T.showShort("账号已注册，请更换新手机号码");
				break;

			case -1:
				T.showShort("获取验证码失败！");
				break;

			case 0:
				T.showShort("获取验证码成功");
				// Only code 0 starts the countdown; -2 and -5 both report that the number is
				// already registered.
				countDown.start();
				break;

			default:
				T.showShort("验证码获取失败！");
				break;
			}
		}

		else if (event instanceof EditMobileResponse) {
			hideProgressDialog();
			EditMobileResponse response = (EditMobileResponse) event;
			switch (response.getCode()) {
			case -4:
				T.showShort("新手机号码已存在");
				break;

			case -3:
				T.showShort("您输入的密码有误");
				break;

			case -2:
				T.showShort("验证码错误");
				break;

			case -1:
				T.showShort("修改登录手机失败");
				break;

			case 0:
				T.showShort("修改登录手机成功");
				// Saving the new number as the account keeps this screen, which reads the current
				// number from the same preference, up to date on its next visit.
				PreferenceUtils.setPrefString(this, "account", inputPhone);
				setResult(RESULT_OK);
				finish();
				break;

			default:
				T.showShort("修改登录手机失败");
				break;
			}
		}

		else if (event instanceof FailedEvent) {
			// The progress dialog closes for any failure type, but only 162 and 5, whose toasts
			// report code-request failures, re-enable the button.
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 162:
				modifyVerifyCodeBtn.setEnabled(true);
				T.showShort("获取验证码token失败");
				break;

			case 5:
				modifyVerifyCodeBtn.setEnabled(true);
				T.showShort(this, "获取验证码失败");
				break;

			case 155:
				T.showShort("修改登录手机失败，请检查网络！");
				break;
			}
		}
	}

	/**
	 * Countdown length in seconds.
	 */
	private static final int DELAYED = 60;

	/**
	 * Example: 60 * 1000 ms with 1000 ms ticks shows the remaining whole seconds, such as 59s and
	 * then 58s, and at the end restores the obtain-code label and enables the button.
	 */
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled on each tick because the code-reply handler re-enables the button just
			// before starting the countdown.
			modifyVerifyCodeBtn.setEnabled(false);
			modifyVerifyCodeBtn.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			modifyVerifyCodeBtn.setText(R.string.obtainCode);
			modifyVerifyCodeBtn.setEnabled(true);
		}
	};
}
