/*
 * Lets the user enter a new email and a verification code, and sends the pair to the server for
 * checking. The get-code button only checks that the email field is filled, then disables itself
 * and hands itself to CountTimer with the label 重新获取. The confirm button checks the email and the
 * network, shows a progress dialog and calls HttpImpl.checkcode. That dialog stays up until
 * onEventMainThread receives either a CheckcodeResponse or a FailedEvent. Results reach the screen
 * only through those bus events, not through return values.
 */
package com.ixneza.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CheckcodeResponse;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.CountTimer;
import com.ixneza.util.T;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener {


    /*
    * 已经绑定邮箱提示
    * */
    private TextView bindCurrentEmailHintTxt;
    /*
    * 当前绑定的邮箱帐号
    * */
    private TextView bindCurrentEmailTxt;
    /*
    * 输入新的邮箱帐号
    * */
    private EditText bindInputEmailEdit;
    /*
    * 输入验证码
    * */
    private EditText bindInputCodeEdit;
    /*
    * 获取验证码
    * */
    private Button bindVerifyCodeBtn;
    /*
    * 确认绑定
    * */
    private Button bindConfirmEmailBtn;

    /**
     * Hold the latest field text read in onClick; the get-code branch trims the email, while the
     * confirm branch reads both fields untrimmed.
     */
    private String inputEmail, inputCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("绑定邮箱");
        bindCurrentEmailHintTxt = (TextView) findViewById(R.id.bindCurrentEmailHintTxt);
        bindCurrentEmailTxt = (TextView) findViewById(R.id.bindCurrentEmailTxt);
        bindInputEmailEdit = (EditText) findViewById(R.id.bindInputEmailEdit);
        bindInputCodeEdit = (EditText) findViewById(R.id.bindInputCodeEdit);
        bindVerifyCodeBtn = (Button) findViewById(R.id.bindVerifyCodeBtn);
        bindVerifyCodeBtn.setOnClickListener(this);
        bindConfirmEmailBtn = (Button) findViewById(R.id.bindConfirmEmailBtn);
        bindConfirmEmailBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回

                finish();

                break;
            case R.id.bindVerifyCodeBtn://获取验证码

                inputEmail = bindInputEmailEdit.getText().toString().trim();

                if (TextUtils.isEmpty(inputEmail)) {
                    T.showShort("请输入邮箱账号");
                    return;
                }

                // The button is disabled before the timer starts so repeated taps cannot restart
                // it; a FailedEvent is the one path in this class that enables it again.
                bindVerifyCodeBtn.setEnabled(false);
                CountTimer.startTimer(bindVerifyCodeBtn, "重新获取");
                break;
            case R.id.bindConfirmEmailBtn://确认绑定

                inputEmail = bindInputEmailEdit.getText().toString();
                inputCode = bindInputCodeEdit.getText().toString();

                // Only the email is required here; an empty code is still sent with the request.
                if (TextUtils.isEmpty(inputEmail)) {
                    T.showShort("请输入手机号");
                    return;
                } else if (!isHaveInternet()){
                    T.showShort(this , R.string.netwrok_error);
                    return ;
                }
                // The dialog opened here is closed in onEventMainThread by either a
                // CheckcodeResponse or a FailedEvent.
                createDialog("正在校验...");
                HttpImpl.getInstance(this).checkcode(inputEmail, inputCode, true);
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // The base class sees every event before this screen's own handling below.
        super.onEventMainThread(event);

        if (event instanceof CheckcodeResponse) {
            hideProgressDialog();
            CheckcodeResponse response = (CheckcodeResponse) event;

            // Result codes map to toasts: 0 is success, -1 is account already registered, -2 is
            // mismatch, and any other value, for example 1, falls to the wrong-code message.
            if (response.getCode() == 0) {//成功
                T.showShort(this, "校验成功！");
            } else if (response.getCode() == -1) {T.showShort(this, "该账号已注册！");

            } else if (response.getCode() == -2) {T.showShort(this, "手机号与验证码不匹配！");

            } else {T.showShort(this, "验证码错误！");
            }
        }

        if (event instanceof GetMsgCodeResponse) {
            GetMsgCodeResponse response = (GetMsgCodeResponse) event;
            if (response.getCode() == 0) {//验证码发送成功
                T.showShort(this, "已发送验证码！");

            }

        } else if (event instanceof FailedEvent) {
            // Any failure closes the dialog and re-enables the get-code button, whichever request
            // failed; only types 5 and 53 show a toast, and other types stay silent.
            hideProgressDialog();
            bindVerifyCodeBtn.setEnabled(true);
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 5://获取验证码请求
                    T.showShort(this, "发送验证码异常，请检查网络！");
                    break;
                case 53://校验验证码请求
                    T.showShort("校验异常，请检查网络！");
                    break;
            }
        }
    }
}
