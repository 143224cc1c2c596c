/*
 * Lets a logged-in user set a new password by SMS verification for the phone number stored under
 * the "account" preference. Requesting a code takes two steps: a token request, then, once its
 * response event arrives with code 0, a message-code request carrying that token. Responses and
 * failures arrive through onEventMainThread, which re-enables the code button on every failure
 * path and starts a countdown on success. The confirm button checks the inputs locally, shows a
 * progress dialog and sends the reset request; the reset response hides the dialog and, on
 * success, finishes with RESULT_OK.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.protocol.response.GetTokenResponse;
import com.ixneza.protocol.response.ResetPasswordResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

/**
 * 修改或者设置密码界面
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener{

	private static final int DELAYED = 60;// 验证码重新获取倒计时（秒）
	private TextView modifyCurrentPhoneTxt;
	private EditText modifyInputPwdEdit;
	private EditText modifyInputCodeEdit;
	private Button modifyVerifyCodeBtn;
	private Button modifyConfirmPwdBtn;
	private CheckBox modifyDisplayPwdBox;
	
	/**
	 * Read once in initData; both request paths check it for emptiness before sending, so an empty
	 * value blocks requests but does not close the screen.
	 */
	private String currentPhone;
	private String inputPwd;
	private String inputCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("修改密码");
		
		modifyCurrentPhoneTxt = (TextView)findViewById(R.id.modifyCurrentPhoneTxt);
		modifyInputPwdEdit = (EditText)findViewById(R.id.modifyInputPwdEdit);
		modifyInputCodeEdit = (EditText)findViewById(R.id.modifyInputCodeEdit);
		modifyVerifyCodeBtn = (Button)findViewById(R.id.modifyVerifyCodeBtn);
		modifyVerifyCodeBtn.setOnClickListener(this);
		modifyConfirmPwdBtn = (Button)findViewById(R.id.modifyConfirmPwdBtn);
		modifyConfirmPwdBtn.setOnClickListener(this);
		modifyDisplayPwdBox = (CheckBox)findViewById(R.id.modifyDisplayPwdBox);
		// Changing the input type resets the cursor, so after each switch the selection is moved
		// back to the end of the current text.
		modifyDisplayPwdBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					modifyInputPwdEdit.setInputType(0x00000090);
				}else {
					modifyInputPwdEdit.setInputType(0x00000081);
				}
				CharSequence pwdtext = modifyInputPwdEdit.getText();
				if (pwdtext instanceof Spannable) {
					Spannable spanText = (Spannable)pwdtext;
					if (spanText!=null) {
						Selection.setSelection(spanText, pwdtext.length());
					}
				}		
			}
		});
		
	}
	
	private void initData() {
		currentPhone = PreferenceUtils.getPrefString(this, "account", "");	
		// An empty account only triggers a toast here; the activity stays open and the guard in
		// onClick stops the code request.
		if (TextUtils.isEmpty(currentPhone)) {
			T.showShort("当前手机号码不可用，请重新登录后再试！");
		}
		modifyCurrentPhoneTxt.setText(currentPhone);
	}
	
	/**
	 * Created with the activity instance, before initView assigns the button; this works because
	 * ticks only run after start() on a successful code response. The button then shows the
	 * remaining whole seconds, counting down from about 60, and reverts to the obtain-code label
	 * when the timer finishes.
	 */
	CountDownTimer countDown = new CountDownTimer(DELAYED*1000,1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			modifyVerifyCodeBtn.setEnabled(false);
			modifyVerifyCodeBtn.setText(millisUntilFinished/1000+"s");			
		}
		
		@Override
		public void onFinish() {
			modifyVerifyCodeBtn.setText(R.string.obtainCode);	
			modifyVerifyCodeBtn.setEnabled(true);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.modifyVerifyCodeBtn:
			if (TextUtils.isEmpty(currentPhone)) {
				T.showShort("当前手机号码不可用，请重新登录后再试！");
				return;
			}
			// Disabled so repeated taps cannot start overlapping token requests; every response or
			// failure path of this exchange enables it again.
			modifyVerifyCodeBtn.setEnabled(false);
			HttpImpl.getInstance(ModifyPwdActivity.this).getToken(currentPhone, 0, true);
			break;
		case R.id.modifyConfirmPwdBtn:
			// Values are trimmed before the checks, so surrounding spaces do not count: "  abc12 "
			// becomes 5 characters and fails the 6–16 length rule.
			inputPwd = modifyInputPwdEdit.getText().toString().trim();
			inputCode = modifyInputCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(inputPwd)) {
				T.showShort("请输入密码！");
				return;
			}
			if (TextUtils.isEmpty(inputCode)) {
				T.showShort("请输入验证码！");
				return;
			}
			if (inputPwd.length()<6 || inputPwd.length()>16) {
				T.showShort("请输入6-16位密码！");
				return;
			}
			// The dialog stays up until a ResetPasswordResponse or a FailedEvent of type 4 hides
			// it.
			createDialog();
			HttpImpl.getInstance(ModifyPwdActivity.this).resetPassword(currentPhone, inputPwd, inputCode, true);
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		
		if(event instanceof GetTokenResponse){
			GetTokenResponse tokenResponse = (GetTokenResponse)event;
			// Only code 0 continues the chain, and the token string goes straight into the
			// message-code request.
			if(tokenResponse.getCode() == 0){
				HttpImpl.getInstance(this).getMsgCode(currentPhone, 2, tokenResponse.getTokenstr(), true);	
			}else{
				modifyVerifyCodeBtn.setEnabled(true);
				T.showShort("获取验证码Token失败");
			}
		}
		
		if(event instanceof GetMsgCodeResponse){
			// Enabled first for every outcome; on code 0 the countdown's first tick disables it
			// again until the timer finishes.
			modifyVerifyCodeBtn.setEnabled(true);
			GetMsgCodeResponse response = (GetMsgCodeResponse)event;
			switch (response.getCode()) {
			case 0:
				countDown.start();
				break;
			case -1://失败
				T.showShort("验证码获取失败！");
				break;				
			case -2://该账号已经注册
				T.showShort("账号已注册");
				break;
			case -3://该账号未注册
				T.showShort("账号未注册");
				break;
			case -4://手机号为空
				T.showShort("手机号码为空");
				break;
			case -6://时效性字符串无效
				T.showShort("时效字符串无效");
				break;
			default:
				T.showShort("验证码获取失败！");
				break;
			}
		}
		
		if(event instanceof ResetPasswordResponse){
			hideProgressDialog();
			ResetPasswordResponse resetResponse = (ResetPasswordResponse)event;
			switch (resetResponse.getCode()) {
			case 0:// 密码重置成功
				T.showShort(this, "密码重置成功");
				setResult(RESULT_OK);
				finish();
				break;
			case -1:// 密码重置失败
				T.showShort(this, "密码重置失败");
				break;
			case -2:// 验证码失效
				T.showShort(this, "验证码失效");
				break;
			case -3:// 账号不存在
				T.showShort(this, "账号不存在！");
				break;			
			default:
				T.showShort(this, "密码重置失败");
				break;
			}
		}
		
		if(event instanceof FailedEvent){
			int errtype = ((FailedEvent)event).getType();
			switch (errtype) {
			case 162:// 获取验证码Token失败
				modifyVerifyCodeBtn.setEnabled(true);
				T.showShort("获取验证码Token失败");
				break;
			
			case 5:// 获取验证码请求失败
				modifyVerifyCodeBtn.setEnabled(true);
				T.showShort("获取验证码失败");
				break;
				
			case 4:// 密码重置信息提交失败
				hideProgressDialog();
				T.showShort("密码重置失败");
				break;
			}			
		}	
	}
	
}
