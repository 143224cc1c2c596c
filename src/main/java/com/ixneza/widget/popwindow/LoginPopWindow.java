/*
 * Shows a popup login dialog with two modes, SMS code and account/password, and the isSMSLogin
 * flag chooses which fields setCurrentView shows and which request the login button sends. Every
 * click goes through one shared switch listener. Getting a code takes two requests: getToken is
 * sent first, then onEventMainThread receives the token reply and sends getMsgCode, and the code
 * reply shows a message or starts a countdown. Event delivery is registered in the constructor and
 * unregistered on dismiss. A shared TextWatcher enables the login button only while the phone
 * field and the current mode's second field are both non-empty.
 */
package com.ixneza.widget.popwindow;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.listener.PwdChangeListener;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.util.CountTimer;
import com.ixneza.util.NetUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

public class LoginPopWindow extends BasePopWindow {
	private CustomPopWindow popWindow;
	private View view;
	private RelativeLayout smsLoginLayout;
	private EditText telephoneEdit;
	private EditText passwordEdit;
	private EditText smsCodeEdit;
	private loginChangeListener changeListener;
	private Activity context;
	private String password;
	/**
	 * Holds the phone number taken at the last code request or login attempt; the token reply
	 * reuses this stored value for getMsgCode, not the field's current text.
	 */
	private String account;
	private String pinCode;
	/**
	 * True selects SMS-code mode; setCurrentView, the login click and TextChange all branch on it.
	 */
	private boolean isSMSLogin = true;
	public Button registerBtn;
	public Button loginBtn;
	public TextView smsGetCodeTxt;
	public TextView pwdLoginTxt;
	public TextView titleTxt;
	private RelativeLayout editPwdLayout;
	private setRegisterListener listener;
	private ImageView wechatImg;

	public void setLoginChangeListener(loginChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public LoginPopWindow(Activity context) {
		// Subscribes to events delivered to onEventMainThread; unRegisterEvent in dismiss() and in
		// the dismiss listener undoes this.
		RegisterEvent();
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popwindow_login,
				null);
		// Must run after inflation, because it looks up child views inside view.
		initWindow();
		popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(view)
				.setFocusable(true).setOutsideTouchable(true)
				.setOnDissmissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Restores the full opacity that showPopView lowered to 0.4.
						setBackgroundAlpha(context, 1.0f);
						unRegisterEvent();
						// Removes the top entry of the shared PopStack, whichever object is on
						// top.
						PopStack.getInstance();
						PopStack.pop();
					}
				}).create();
	}

	private void initWindow() {
		titleTxt = (TextView) view.findViewById(R.id.pop_login_title);
		smsCodeEdit = (EditText) view.findViewById(R.id.sms_edit_code);
		pwdLoginTxt = (TextView) view.findViewById(R.id.pop_pwd_login);
		smsGetCodeTxt = (TextView) view.findViewById(R.id.sms_getCode);
		smsLoginLayout = (RelativeLayout) view
				.findViewById(R.id.smsLoginLayout);
		editPwdLayout = (RelativeLayout) view.findViewById(R.id.pop_pwd_layout);
		wechatImg = (ImageView) view.findViewById(R.id.wechatLogin);
		wechatImg.setOnClickListener(onClickListener);
		telephoneEdit = (EditText) view.findViewById(R.id.pop_edit_phone);
		passwordEdit = (EditText) view.findViewById(R.id.pop_edit_pwd);
		loginBtn = (Button) view.findViewById(R.id.pop_btn_login);
		CheckBox seepwdBox = (CheckBox) view.findViewById(R.id.pop_box_seek);
		// Pre-fills the last saved account and puts the cursor at its end.
		String phone = PreferenceUtils.getPrefString(context,
				"account", "");
		if (!TextUtils.isEmpty(phone)) {
			telephoneEdit.setText(phone);
			telephoneEdit.setSelection(phone.length());
		}

		view.findViewById(R.id.pop_sms_login).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.pop_btn_close).setOnClickListener(
				onClickListener);
		view.findViewById(R.id.pop_forget_pwd).setOnClickListener(
				onClickListener);
		smsGetCodeTxt.setOnClickListener(onClickListener);
		loginBtn.setOnClickListener(onClickListener);
		pwdLoginTxt.setOnClickListener(onClickListener);
		seepwdBox.setOnCheckedChangeListener(new PwdChangeListener(
				passwordEdit));
		// A single watcher is attached to all three fields, so an edit to any of them re-evaluates
		// the button.
		TextChange textChange = new TextChange();
       telephoneEdit.addTextChangedListener(textChange);
   	   passwordEdit.addTextChangedListener(textChange);
   	   smsCodeEdit.addTextChangedListener(textChange);
	}
	/**
	 * 更新按钮
	 */
	private void setLoginBtnEnabled(boolean isEnable) {
		// A disabled button is also dimmed to 0.4 alpha so its state is visible.
		if (isEnable) {
			loginBtn.setEnabled(true);
			loginBtn.setAlpha(1.0f);
		} else {
			loginBtn.setEnabled(false);
			loginBtn.setAlpha(0.4f);
		}
	}
	@Override
	public void dismiss() {
		unRegisterEvent();
		if (popWindow != null) {
			popWindow.dissmiss();
		}
		popWindow = null;
	}

	public void setRegisterListener(setRegisterListener listener) {
		this.listener = listener;
	}

	public interface setRegisterListener {
		public void findPasswrod();

		public void wechatLogin();
	}

	public interface loginChangeListener {
		public void isSmsLogin(boolean isSms);
	}

	/**
	 * SMS mode shows the code field, the get-code text and the password-login link, and hides
	 * smsLoginLayout and editPwdLayout; password mode does the reverse.
	 */
	private void setCurrentView() {
		if (isSMSLogin) {
			titleTxt.setText("手机快捷登录");
			smsCodeEdit.setVisibility(View.VISIBLE);
			smsGetCodeTxt.setVisibility(View.VISIBLE);
			pwdLoginTxt.setVisibility(View.VISIBLE);
			smsLoginLayout.setVisibility(View.GONE);
			editPwdLayout.setVisibility(View.GONE);
		} else {
			titleTxt.setText("账号密码登录");
			smsCodeEdit.setVisibility(View.GONE);
			smsGetCodeTxt.setVisibility(View.GONE);
			pwdLoginTxt.setVisibility(View.GONE);
			smsLoginLayout.setVisibility(View.VISIBLE);
			editPwdLayout.setVisibility(View.VISIBLE);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View mView) {
			switch (mView.getId()) {
			case R.id.pop_sms_login:
				// The view is redrawn only when the mode actually changes, but the change listener
				// is told the mode on every click.
				if (!isSMSLogin) {
					isSMSLogin = true;
					setCurrentView();
				}
				if (changeListener != null) {
					changeListener.isSmsLogin(isSMSLogin);
				}

				break;
			case R.id.pop_btn_login:
                // Flags in XtManager that this login came from the popup, before either request is
                // sent.
                XtManager.getInstance().setPopLogin(true);
				if (isSMSLogin) {
					smsLogin();
				} else {
					login();
				}
				break;
			case R.id.pop_pwd_login:
				if (isSMSLogin) {
					isSMSLogin = false;
					setCurrentView();
				}
				if (changeListener != null) {
					changeListener.isSmsLogin(isSMSLogin);
				}

				break;
			case R.id.sms_getCode:
				account = telephoneEdit.getText().toString();
				if (TextUtils.isEmpty(account)) {
					T.showShort("手机号不能为空");
				} else {
					// Only length and the leading "1" are checked: any 11-character string
					// starting with "1" passes, while a 10-character one is rejected.
					if (account.startsWith("1") && account.length() == 11) {
                        // Disabled so repeated taps cannot send overlapping requests; it is
                        // re-enabled on a failed token reply, on any code reply, or on a
                        // FailedEvent.
                        smsGetCodeTxt.setEnabled(false);
						HttpImpl.getInstance(context).getToken(account, 0, true);
					} else {
						T.showShort("手机号错误");
					}
				}

				break;
			case R.id.pop_forget_pwd:
				if (listener != null) {
					listener.findPasswrod();
				}
				break;
			case R.id.wechatLogin:
				if (listener != null) {
					listener.wechatLogin();
				}
				if (changeListener != null) {
					// Reports non-SMS mode to the change listener without changing isSMSLogin or
					// the view.
					changeListener.isSmsLogin(false);
				}

				break;
			case R.id.pop_btn_close:
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetTokenResponse) {
			GetTokenResponse response = (GetTokenResponse) event;
			// Code 0 means a token was issued, so the code request is sent with that token and the
			// stored account.
			if (response.getCode() == 0) {
				HttpImpl.getInstance(context).getMsgCode(account, 0,
						response.getTokenstr(), true);
			} else {
				smsGetCodeTxt.setEnabled(true);
			}
		}
		if (event instanceof GetMsgCodeResponse) {
			// Re-enabled for every code reply; on code 0 the CountTimer is then started on this
			// same view with its retry label.
			smsGetCodeTxt.setEnabled(true);
			GetMsgCodeResponse response = (GetMsgCodeResponse) event;
			// Known negative codes each show their own message, and any unlisted code falls
			// through to the generic failure message.
			switch (response.getCode()) {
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
				CountTimer.startTimer(smsGetCodeTxt, "重新获取");
				T.showShort("验证码获取成功！");
				break;
			default:
				T.showShort("获取验证码失败！");
				break;
			}
		}
		if (event instanceof FailedEvent) {
			// Every FailedEvent re-enables the get-code text, but only type 5 shows a message.
			smsGetCodeTxt.setEnabled(true);
			FailedEvent failbean = (FailedEvent) event;
			int type = failbean.getType();
			switch (type) {
			case 5:
				T.showShort("获取验证码失败！");
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Animates and hides only the content view; the popup and the dimmed background stay as they
	 * are.
	 */
	public void hidePopView() {
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		view.setVisibility(View.GONE);
	}

	/**
	 * Reloads the saved account on each show, so a value saved since construction replaces the
	 * field's text.
	 */
	public void showPopView() {
		setBackgroundAlpha(context, 0.4f);
		view.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_right_in));
		view.setVisibility(View.VISIBLE);
		String phone = PreferenceUtils.getPrefString(context, "account",
				"");
		if (!TextUtils.isEmpty(phone)) {
			telephoneEdit.setText(phone);
			telephoneEdit.setSelection(phone.length());
		}
	}

	/**
	 * Also stores both field values in account and password as a side effect, which login() then
	 * sends.
	 */
	private boolean isCheckNull() {
		account = telephoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return true;
		}
		return false;
	}
	private void login() {
		if (isCheckNull()) {
			T.showShort("手机号或密码不能为空");
			return;
		}
		// Only the password path checks the network before sending.
		if (!NetUtil.isNetworkAvailable(context)) {
			T.showShort(context.getResources().getString(R.string.netwrok_error));
			return;
		}
		// Disabled to block repeat submits; nothing here re-enables it, but any later text edit
		// recomputes it through TextChange.
		loginBtn.setEnabled(false);
		HttpImpl.getInstance(context).login(account, password, true);
	}

	private void smsLogin() {
		account = telephoneEdit.getText().toString();
		pinCode = smsCodeEdit.getText().toString();
		if (TextUtils.isEmpty(account)) {
			T.showShort("手机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(pinCode)) {
			T.showShort("验证码不能为空");
			return;
		}
		loginBtn.setEnabled(false);
		HttpImpl.getInstance(context).smsLogin(account, pinCode, "", true);
	}
    public class TextChange implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Checks only length, so a field holding just spaces counts as filled.
			boolean sing1 = (telephoneEdit.getText().length() > 0) ? true : false;
			boolean sing2 = (passwordEdit.getText().length() > 0) ? true : false;
			boolean sing3 = (smsCodeEdit.getText().length() > 0) ? true : false;
			// In SMS mode the password field is ignored, and in password mode the code field is
			// ignored.
			if(isSMSLogin){
				setLoginBtnEnabled(sing1&&sing3);
			} else{
				setLoginBtnEnabled(sing1&&sing2);
			}
			
		}
    	
    }

	public boolean isSMSLogin() {
		return isSMSLogin;
	}

	/**
	 * Reads the live field text rather than the stored account.
	 */
	public String  getAccount(){
		return telephoneEdit.getText().toString();
	}
	public String  getPassword(){
		return passwordEdit.getText().toString();
	}
}
