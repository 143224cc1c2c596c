/*
 * Runs a reset-password popup: the user enters a phone number, requests an SMS code, then submits
 * the code with a new password. Clicking the get-code view validates the number and calls
 * HttpImpl.getToken. The reply arrives in onEventMainThread, which on success calls getMsgCode;
 * when that reply's code is 0, a 60-second countdown starts on the get-code view. The OK button
 * validates all three fields and calls resetPassword. A shared TextChange watcher keeps OK enabled
 * only while every field has text, and replies or a FailedEvent re-enable the buttons a request
 * disabled.
 */
package com.ixneza.widget.popwindow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.util.T;

/**
 * 找回密码弹窗
 */
public class FindPwdPopWindow extends BasePopWindow {
    private CustomPopWindow popWindow;
    private View view;

    public EditText telephoneEdit, codeEdit, passwordEdit;

    /**
     * Snapshot of the fields taken at click time. phone is read again in onEventMainThread when
     * the token reply arrives, so the SMS request uses the number captured at the click even if
     * the field was edited meanwhile.
     */
    private String phone, code, password;

    public TextView obtinCode;
    private CheckBox seeBox;

    public Button okBtn;

    private Activity context;

    /**
     * Reads the field live, so the result can differ from the phone snapshot used by the request
     * chain.
     */
    public String getPhone() {
        return telephoneEdit.getText().toString();
    }

    /**
     * Event registration comes first. initWindow must follow inflation because it looks up every
     * child in view, and the popup is then built around that same view.
     */
    public FindPwdPopWindow(final Activity context) {
        this.context = context;
        RegisterEvent();
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_find_password, null);
        initWindow();

        popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(view)
                .setFocusable(true).setOutsideTouchable(false)
                .setAnimationStyle(R.style.popWindow_style)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(context, 1.0f);
                        // Runs on every dismissal, whether from dismiss(), the close button or the
                        // back key, so this window is always popped from PopStack and its event
                        // registration is always removed.
                        unRegisterEvent();
                        PopStack.getInstance().pop();
                    }
                }).create();
    }

    private void initWindow() {
        obtinCode = (TextView) view.findViewById(R.id.tv_get_code);
        telephoneEdit = (EditText) view.findViewById(R.id.edit_telephone);
        codeEdit = (EditText) view.findViewById(R.id.edit_code);
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        okBtn = (Button) view.findViewById(R.id.btn_ok);

        view.findViewById(R.id.pop_btn_close).setOnClickListener(mListener);
        okBtn.setOnClickListener(mListener);
        obtinCode.setOnClickListener(mListener);

        seeBox = (CheckBox) view.findViewById(R.id.checkbox_see);
        // Checked shows the password as visible text; unchecked restores masked text input.
        seeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    passwordEdit
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so the selection is put back at the
                // end of the existing text.
                CharSequence text = passwordEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    if (spanText != null) {
                        Selection.setSelection(spanText, spanText.length());
                    }
                }
            }
        });

        // One watcher serves all three fields, because afterTextChanged rechecks every field no
        // matter which one changed.
        TextChange textChange = new TextChange();
        telephoneEdit.addTextChangedListener(textChange);
        codeEdit.addTextChangedListener(textChange);
        passwordEdit.addTextChangedListener(textChange);
    }

    @Override
    public void dismiss() {
        // Removes the event registration, then closes the popup if it was built.
        unRegisterEvent();
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Closing dismisses this window and then asks PopStack to finish all windows.
            case R.id.pop_btn_close:
                dismiss();
                PopStack.getInstance().finishAllWindow();
                break;
            case R.id.btn_ok:
                phone = telephoneEdit.getText().toString();
                code = codeEdit.getText().toString();
                password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号码");
                } else if (phone.startsWith("1") && phone.length() == 11) {
                    // The code and the password each need at least 6 characters; only when both
                    // are met is the request sent.
                    if (TextUtils.isEmpty(code) || code.length() < 6) {
                        T.showShort("请输入正确的验证码");
                    } else if (TextUtils.isEmpty(password)) {
                        T.showShort("请输入密码");
                    } else if (password.length() < 6) {
                        T.showShort("请输入6-16位密码");
                    } else {
                        // OK stays disabled until a GetMsgCodeResponse, a FailedEvent or the next
                        // edit in any field enables it again.
                        okBtn.setEnabled(false);
                        HttpImpl.getInstance(context).resetPassword(phone,
                                password, code, true);
                    }
                } else {
                    T.showShort("手机号码错误");
                }
                break;
            case R.id.tv_get_code:
                phone = telephoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号码");
                } else if (phone.startsWith("1") && phone.length() == 11) {
                    // Disabled to block repeat requests; a failed token reply, any
                    // GetMsgCodeResponse or a FailedEvent enables it again.
                    obtinCode.setEnabled(false);
                    HttpImpl.getInstance(context).getToken(phone, 0, true);
                } else {
                    T.showShort("手机号码错误");
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Counts down 60 seconds, ticking once a second, and is started only after the SMS code is
     * reported sent.
     */
    CountDownTimer countDown = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the view again, overriding the enable done just before start(),
            // and shows whole seconds left: 45,300 ms remaining displays 45s because integer
            // division truncates.
            obtinCode.setEnabled(false);
            obtinCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the view shows its regain text and accepts clicks again.
            obtinCode.setText(R.string.regainobtainCode);
            obtinCode.setEnabled(true);
        }
    };

    public class TextChange implements TextWatcher {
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
            boolean sing1 = telephoneEdit.getText().length() > 0;
            boolean sing2 = passwordEdit.getText().length() > 0;
            boolean sing3 = codeEdit.getText().length() > 0;
            if (sing1 && sing2 && sing3) {
                okBtn.setEnabled(true);
                okBtn.setAlpha(1.0f);
            } else {
                okBtn.setEnabled(false);
                okBtn.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onEventMainThread(Object response) {
        // Handles events delivered to this window after the base class does; the three instanceof
        // checks pick out token, SMS-code and failure replies.
        super.onEventMainThread(response);
        if (response instanceof GetTokenResponse) {
            GetTokenResponse tokenResponse = (GetTokenResponse) response;
            // Code 0 continues the chain by requesting the SMS with the new token and the phone
            // snapshot; any other code ends the chain and re-enables the get-code view.
            if (tokenResponse.getCode() == 0) {
                HttpImpl.getInstance(context).getMsgCode(phone, 2,
                        tokenResponse.getTokenstr(), true);
            } else {
                T.showShort("获取验证码Token失败！");
                obtinCode.setEnabled(true);
            }
        }
        if (response instanceof GetMsgCodeResponse) {
            // Any SMS reply, success or not, re-enables both buttons; on code 0 the countdown's
            // ticks disable the get-code view again.
            okBtn.setEnabled(true);
            obtinCode.setEnabled(true);
            GetMsgCodeResponse msgResponse = (GetMsgCodeResponse) response;
            // Each known result code maps to its own toast, and unknown codes fall through to the
            // generic failure toast.
            switch (msgResponse.getCode()) {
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
                T.showShort("验证码获取失败！");
                break;
            case 0:
                T.showShort("已发送验证码");
                countDown.start();
                break;

            default:
                T.showShort("验证码获取失败！");
                break;
            }
        }
        if (response instanceof FailedEvent) {
            okBtn.setEnabled(true);
            obtinCode.setEnabled(true);
            // Failure types 162, 4 and 5 each have a toast; other types show nothing, though both
            // buttons were still re-enabled above.
            int type = ((FailedEvent) response).getType();
            switch (type) {
            case 162:
                T.showShort("获取验证码token失败");
                break;
            case 4:
                T.showShort("重置密码失败");
                break;
            case 5:
                T.showShort("获取验证码失败！");
                break;
            default:
                break;
            }
        }
    }
}
