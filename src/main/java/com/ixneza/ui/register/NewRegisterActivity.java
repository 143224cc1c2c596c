/*
 * Runs the first step of phone registration: the user enters a phone number, requests an SMS code,
 * types it in, and has the pair checked before moving on to RegisterPwdActivity. Clicks start
 * network calls through HttpImpl, and the results come back as events in onEventMainThread.
 * Requesting a code takes two round trips, first a token and then the message code that uses it.
 * The phone and code fields hold the values read at click time, so the event handler forwards
 * those values even if the inputs change later. The two text watchers share a static counter that
 * decides whether the register button is enabled.
 */
package com.ixneza.ui.register;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CheckcodeResponse;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.setting.about.UseAgreementActivity;
import com.ixneza.util.T;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.EditView.MyTextWatcher;
import com.ixneza.widget.ResizeLayout;

public class NewRegisterActivity extends BaseActivity implements
		View.OnClickListener, ResizeLayout.IOnKeyboardStateChangedListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button   getCodeBtn;
	private Button   registerBtn;
	private String   phone;
	private String   code;
	
	/**
	 * Countdown length in seconds before another code can be requested.
	 */
	private static final int DELAYED  = 60;
	private ImageView logoImg;
	private TextView  protrolTxt;
	private ImageView phoneImg;
	private ImageView pinImg;
	private ImageView delphoneImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_register);
		// The counter is static and shared by both watchers, so it is reset here; otherwise a
		// count left by an earlier instance would shift the point at which the button turns on.
		EdtCheckEntity.setCheckNum(0);
		initView();
	}

	private void initView(){
		findViewById(R.id.returnLogin).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
			
		});
		
		protrolTxt = (TextView) findViewById(R.id.protrolText);
		protrolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerBtn = (Button) findViewById(R.id.registerButton);
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		codeEdit = (EditText) findViewById(R.id.register_pin);
		delphoneImg = (ImageView) findViewById(R.id.delphone);
		getCodeBtn = (Button) findViewById(R.id.getcode);
	
		registerBtn.setOnClickListener(this);
		protrolTxt.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		delphoneImg.setOnClickListener(this);
		
		
		logoImg = (ImageView) findViewById(R.id.logoImage);
		phoneImg = (ImageView) findViewById(R.id.telImg);
		pinImg = (ImageView) findViewById(R.id.pinImg);
		
		phoneEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);
		
		phoneEdit.addTextChangedListener(new NewWather());
		codeEdit.addTextChangedListener(new NewWather());
	
		// The button starts disabled and greyed out. Only NewWather turns it on, once both fields
		// hold text.
		registerBtn.setEnabled(false);
		registerBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.getcode:
			//调取获取Token接口
			phone = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				T.showShort("请输入手机号");
				return;
			}
			// A number is accepted only if it has 11 characters and starts with "1". The button
			// stays disabled until a token or message-code result, or a failure event, turns it
			// back on, which blocks repeated requests.
			if (phone.length() == 11 && phone.startsWith("1")) {
				getCodeBtn.setEnabled(false);
				HttpImpl.getInstance(this).getToken(phone, 0, true);
				
			} else {
				T.showLong(this, "请输入正确的手机号码");
				return ;
			}
			break;
		case R.id.delphone:
			phone = "";
			phoneEdit.setText(phone);
			delphoneImg.setVisibility(View.GONE);
			break;

		case R.id.protrolText:
			Intent intent = new Intent(NewRegisterActivity.this, UseAgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.registerButton:
			phone = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				T.showShort("请输入手机号");
				return;
			}
			if (!phone.startsWith("1") || phone.length() != 11) {
				T.showShort("请输入正确的手机号码");
				return;
			}
			
			// The network is checked before the progress dialog opens, so a dialog is never shown
			// for a request that was never sent.
			if (!isHaveInternet()) {
				T.showShort(NewRegisterActivity.this, R.string.netwrok_error);
				return;
			}
			createDialog("正在校验...");
			// The outcome arrives as a CheckcodeResponse, or as a FailedEvent that also closes the
			// dialog.
			HttpImpl.getInstance(this).checkcode(phone, code, true);
			break;
		default:
			break;
		}
	}
	
	//倒计时
	CountDownTimer countDown = new CountDownTimer(DELAYED * 1000L, 1000L) {

		@Override
		public void onTick(long millisUntilFinished) {

			// This disables the button again on every tick because the GetMsgCodeResponse handler
			// re-enables it just before starting the countdown.
			getCodeBtn.setEnabled(false);
			getCodeBtn.setText(millisUntilFinished / 1000 + "s");
			
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText(R.string.regainobtainCode);
			getCodeBtn.setEnabled(true);
		}
	};

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetTokenResponse) {
			GetTokenResponse response = (GetTokenResponse) event;
			if (response.getCode() == 0) {
				// Only a token result with code 0 leads to the message-code request. It passes the
				// phone stored when getcode was clicked, together with the returned token.
				HttpImpl.getInstance(this).getMsgCode(phone, 1, response.getTokenstr(), true);
				
			} else {
				T.showShort("获取验证码token失败");
				getCodeBtn.setEnabled(true);
			}
		}
		if (event instanceof CheckcodeResponse) {
			this.hideProgressDialog();
			CheckcodeResponse response = (CheckcodeResponse) event;
			switch (response.getCode()) {
			case 0:
				// The verified phone and code are handed to the password screen as the "phone" and
				// "code" extras.
				Intent intents = new Intent(this,RegisterPwdActivity.class);
				intents.putExtra("phone", phone);
				intents.putExtra("code", code);
				startActivity(intents);
				break;

			case -2:
				T.showShort(this, "验证码错误！");
				break;

			case -3:
				T.showShort("该账号已经注册过");
				break;

			case -4:
				T.showShort("手机号码为空");
				break;
			case -1:
				T.showShort("接口异常！");
				break;

			default:
				T.showShort("验证失败");
				break;
			}
		}
		if (event instanceof GetMsgCodeResponse) {
			// The button is re-enabled for every result code. On success the countdown disables it
			// again straight away.
			getCodeBtn.setEnabled(true);
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			switch (response.getCode()) {
			case 0:
				//如果验证码返回成功则开始倒计时
				T.showShort("已发送验证码");
				countDown.start();
				break;

			case -6:
				T.showShort("时效字符串无效");
				break;

			case -2:
				T.showShort("账号已注册");
				break;

			case -3:
				T.showShort("账号未注册");
				break;

			case -4:
				T.showShort("手机号码为空");
				break;
			case -1:
			default:
				T.showShort("验证码获取失败！");
				break;
			}
		}
		// The progress dialog is hidden for every failure type. The code button is re-enabled only
		// for the two failure types that follow a code request.
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			//获取token验证失败
			case 162:
				getCodeBtn.setEnabled(true);
				T.showShort("获取验证码token失败");
				break;
				//获取验证码失败
			case 5:
				getCodeBtn.setEnabled(true);
				T.showShort(NewRegisterActivity.this, "发送验证码异常，请检查网络！");
				break;
				//验证失败
			case 53:
				T.showShort("校验异常，请检查网络！");
				break;
			default:
				break;
			}
		}
	}
	
	
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {//获取焦点时
				switch (view.getId()) {
				case R.id.register_phone:
					phoneImg.setBackgroundResource(R.drawable.ic_n_phone_click);
					break;
				case R.id.register_pin:
					pinImg.setBackgroundResource(R.drawable.ic_n_code_c);
					break;
				default:
					break;
				}
			} else {//失去焦点时
				switch (view.getId()) {
				case R.id.register_phone:
					phoneImg.setBackgroundResource(R.drawable.ic_n_phone_default);
					break;
				case R.id.register_pin:
					pinImg.setBackgroundResource(R.drawable.ic_n_code);
					break;					
				default:
					break;
				}
			}
			
		}
	};

	@Override
	public void onKeyboardStateChanged(int nType) {
		switch (nType) {
		case -2:
			logoImg.setVisibility(View.VISIBLE);
			break;
		case -3:
			logoImg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Each field has its own watcher. Using the flag check_, each one adds 1 to the shared count
	 * when its field goes from empty to non-empty and subtracts 1 when it goes back to empty, so
	 * it adds at most one to the count. For example, typing in the phone field gives 1, then
	 * typing in the code field gives 2 and enables the button, and clearing either field drops the
	 * count to 1 and disables it.
	 */
	public class NewWather extends MyTextWatcher {

		private boolean check = false;
		private boolean check_ = true;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0){
				check = true;
			} else if (s.length() == 0){
				check = false;
			}
			if (check == true){
				if (check_ == true){
					EdtCheckEntity.checkNum++;
					check_ = false;
					if(EdtCheckEntity.checkNum==2){
						registerBtn.setEnabled(true); 
						registerBtn.setTextColor(getResources().getColor(R.color.white));
					}
				}
			}
			
			if (check == false && check_ == false){
				check_ = true;
				EdtCheckEntity.checkNum--;	
				if(EdtCheckEntity.checkNum<2){
					registerBtn.setEnabled(false);
					registerBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
				}
			}
			
			
		}

		@Override
		public void afterTextChanged(Editable editable) {
			
			// This runs for whichever field's watcher fired, and it shows the clear-phone icon
			// only while that field holds text.
			if (editable.length() == 0) {
				delphoneImg.setVisibility(View.GONE);
			} else {
				delphoneImg.setVisibility(View.VISIBLE);
			}
		}

	}
	
}
