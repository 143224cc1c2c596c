/*
 * Binds an email address: the user types an address, taps the code button, which checks that the
 * field is not empty and starts a 60-second countdown that keeps the button disabled, then
 * confirms, which sends the address and code to checkcode. Server replies and failures arrive as
 * events on the main thread and are reported with toasts.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.CheckcodeResponse;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.util.T;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView bindCurrentEmailHintTxt, bindCurrentEmailTxt;// 邮箱地址，
    private EditText bindInputEmailEdit, bindInputCodeEdit;// 邮箱
    private Button bindConfirmEmailBtn, bindVerifyCodeBtn;// 确认按钮
    private String inputEmail, inputCode;

    private static final int DELAYED = 60;
    /**
     * Runs 60000 ms with 1000 ms ticks. Each tick disables the button and shows the whole seconds
     * left, for example 59000 ms gives "59s". onFinish restores the label and enables it again.
     */
    CountDownTimer countDown = new CountDownTimer(DELAYED * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            bindVerifyCodeBtn.setEnabled(false);
            bindVerifyCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            bindVerifyCodeBtn.setText(R.string.obtainCode);
            bindVerifyCodeBtn.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        initView();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("绑定邮箱");
        bindCurrentEmailHintTxt = (TextView) findViewById(R.id.bindCurrentEmailHintTxt);// 邮箱地址
        bindCurrentEmailTxt = (TextView) findViewById(R.id.bindCurrentEmailTxt);// 邮箱地址
        bindInputEmailEdit = (EditText) findViewById(R.id.bindInputEmailEdit);// 邮箱
        bindInputCodeEdit = (EditText) findViewById(R.id.bindInputCodeEdit);// 验证码
        // 验证码处理
        bindVerifyCodeBtn = (Button) findViewById(R.id.bindVerifyCodeBtn);// 验证码
        bindVerifyCodeBtn.setOnClickListener(this);
        bindConfirmEmailBtn = (Button) findViewById(R.id.bindConfirmEmailBtn);// 确认绑定邮箱处理
        bindConfirmEmailBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backButton:
            finish();
            break;

        case R.id.bindVerifyCodeBtn:// 获取验证码
            inputEmail = bindInputEmailEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputEmail)) {
                T.showShort("请输入邮箱账号");
                return;
            }
            // Disabling here covers the moment before the first tick arrives.
            bindVerifyCodeBtn.setEnabled(false);
            countDown.start();
            break;

        case R.id.bindConfirmEmailBtn:
            // Unlike the code-button path, the address is not trimmed here, and the code may be
            // sent empty.
            inputEmail = bindInputEmailEdit.getText().toString();
            inputCode = bindInputCodeEdit.getText().toString();

            if (TextUtils.isEmpty(inputEmail)) {
                T.showShort("请输入手机号");
                return;
            }

            // Without a network, no request is sent and no dialog is shown.
            if (!isHaveInternet()) {
                T.showShort(this, R.string.netwrok_error);
            } else {
                // The dialog is hidden by the CheckcodeResponse or FailedEvent handler.
                createDialog("正在校验...");
                HttpImpl.getInstance(this).checkcode(inputEmail, inputCode, true);
            }
            break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof CheckcodeResponse) {
            hideProgressDialog();
            CheckcodeResponse response = (CheckcodeResponse) event;
            // Code 0 means success, -1 means the account is already registered, -2 means the code
            // does not match, and any other code is reported as a wrong code.
            if (response.getCode() == 0) {
                T.showShort(this, "校验成功！");
            } else if (response.getCode() == -1) {
                T.showShort(this, "该账号已注册！");
            } else if (response.getCode() == -2) {
                T.showShort(this, "手机号与验证码不匹配！");
            } else {
                T.showShort(this, "验证码错误！");
            }
        }
        // The FailedEvent branch below is reached only when the event is not a GetMsgCodeResponse.
        if (event instanceof GetMsgCodeResponse) {
            GetMsgCodeResponse response = (GetMsgCodeResponse) event;
            if (response.getCode() == 0) {
                T.showShort(this, "已发送验证码！");
            }
        } else if (event instanceof FailedEvent) {
            hideProgressDialog();
            // This re-enables the code button even while a countdown is running; the next tick
            // disables it again.
            bindVerifyCodeBtn.setEnabled(true);
            int type = ((FailedEvent) event).getType();
            switch (type) {
            case 5:// 获取验证码
                T.showShort(this, "发送验证码异常，请检查网络！");
                break;

            case 53:// 校验验证码
                T.showShort("校验异常，请检查网络！");
                break;
            }
        }
    }
}
