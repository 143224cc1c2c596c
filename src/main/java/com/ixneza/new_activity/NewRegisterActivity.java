/*
 * Registers a new account by phone number in two server round trips, and this screen covers both.
 * "Get code" asks for a token and then, with that token, for an SMS code. "Register" checks the
 * phone and code and, when they pass, opens RegisterPwdActivity. Replies come back through
 * onEventMainThread as response or FailedEvent objects. Two NewWather instances share the static
 * EdtCheckEntity.checkNum counter to enable the register button only while both fields hold text,
 * and a 60-second CountDownTimer locks the get-code button after a code is sent.
 */
package com.ixneza.new_activity;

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

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.setting.about.UseAgreementActivity;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.CheckcodeResponse;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.protocol.response.GetTokenResponse;
import com.ixneza.util.T;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.EditView.MyTextWatcher;
import com.ixneza.widget.ResizeLayout;

public class NewRegisterActivity extends BaseActivity implements View.OnClickListener, ResizeLayout.IOnKeyboardStateChangedListener {
    /**
     * Length of the resend lock in seconds; the timer below multiplies it by 1000 to get
     * milliseconds.
     */
    private static final int DELAYED = 60;
    /**
     * Ticks once a second for 60 seconds, and each tick writes the whole seconds left, e.g. 42500
     * ms left shows "42s". Being a field initializer, it exists before onCreate, so it is ready
     * whenever a send succeeds.
     */
    CountDownTimer countDown = new CountDownTimer(DELAYED * 1000L, 1000L) {
        @Override
        public void onTick(long Millis) {
            // Disabled again on every tick, because the success branch of the SMS reply re-enables
            // the button just before starting this timer.
            getCodeBtn.setEnabled(false);
            getCodeBtn.setText(Millis / 1000L + "s");
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText(R.string.obtainCode);
            getCodeBtn.setEnabled(true);
        }
    };
    private EditText phoneEdit, codeEdit;
    private Button registerBtn;
    private Button getCodeBtn;
    private TextView protrolTxt;
    private ImageView logoImg, delphoneImg;
    private ImageView phoneImg, pinImg;
    /**
     * Phone and code as read at the last click; the asynchronous replies use these values, not the
     * current field text.
     */
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_register);
        // The counter is static and shared, so it must start at zero on each new screen or
        // leftover counts from an earlier instance would enable the button too early.
        EdtCheckEntity.setCheckNum(0);
        initView();
    }

    private void initView() {
        findViewById(R.id.returnLogin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                finish();
            }
        });
        protrolTxt = (TextView) findViewById(R.id.protrolText);
        protrolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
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
        // Register starts disabled and only NewWather enables it, once both fields are counted.
        registerBtn.setEnabled(false);
        registerBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Routes taps on the get-code button, the clear-phone icon, the agreement link and the
        // register button; other views fall through to default.
        switch (view.getId()) {
            case R.id.getcode:
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号");
                } else {
                    // Only length and first character are checked, so an 11-character input
                    // starting with "1" is sent even if the rest are not digits.
                    if (phone.length() == 11 && phone.startsWith("1")) {
                        // Disabled until a reply arrives, so repeated taps cannot start parallel
                        // token requests; every failure branch in onEventMainThread turns it back
                        // on.
                        getCodeBtn.setEnabled(false);
                        // Step one of getting a code: fetch a token, which the GetTokenResponse
                        // branch passes on to getMsgCode.
                        HttpImpl.getInstance(this).getToken(phone, 0, true);
                    } else {
                        T.showLong(this, "请输入正确的手机号码");
                    }
                }
                break;
            case R.id.delphone:
                // Also resets the stored phone, so a later reply uses the empty value until the
                // next click reads the field again.
                phone = "";
                phoneEdit.setText(phone);
                delphoneImg.setVisibility(View.GONE);
                break;
            case R.id.protrolText:
                Intent intent = new Intent(this, UseAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.registerButton:
                phone = phoneEdit.getText().toString();
                code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号");
                } else {
                    if (phone.startsWith("1") && phone.length() == 11) {
                        // Returns before the progress dialog is created, so no dialog is left open
                        // without a request behind it.
                        if (!isHaveInternet()) {
                            T.showShort(this, R.string.netwrok_error);
                            return;
                        }
                        createDialog("正在校验...");
                        HttpImpl.getInstance(this).checkcode(phone, code, true);
                    } else {
                        T.showShort("请输入正确的手机号码");
                    }
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        if (obj instanceof GetTokenResponse) {
            GetTokenResponse response = (GetTokenResponse) obj;
            // A zero code means the token is valid, so step two sends it with the phone saved at
            // click time to request the SMS.
            if (response.getCode() == 0) {
                HttpImpl.getInstance(this).getMsgCode(phone, 1, response.getTokenstr(), true);
            } else {
                T.showShort("获取验证码token失败");
                getCodeBtn.setEnabled(true);
            }
        }
        // The progress dialog from the register click is hidden first so it closes on every result
        // code, not only on success.
        if (obj instanceof CheckcodeResponse) {
            hideProgressDialog();
            CheckcodeResponse response = (CheckcodeResponse) obj;
            switch (response.getCode()) {
                case -4:
                    T.showShort("手机号码为空");
                    break;
                case -3:
                    T.showShort("该账号已经注册过");
                    break;
                case -2:
                    T.showShort(this, "验证码错误！");
                    break;
                case -1:
                    T.showShort("接口异常！");
                    break;
                case 0:
                    // Passes both phone and code on, so the password screen can send them with its
                    // own request.
                    Intent intents = new Intent(this, RegisterPwdActivity.class);
                    intents.putExtra("phone", phone);
                    intents.putExtra("code", code);
                    startActivity(intents);
                    break;
                default:
                    T.showShort("验证失败");
                    break;
            }
        }
        if (obj instanceof GetMsgCodeResponse) {
            // Re-enabled for every result code; on success the timer started below locks it again
            // on its first tick.
            getCodeBtn.setEnabled(true);
            GetMsgCodeResponse response = (GetMsgCodeResponse) obj;
            switch (response.getCode()) {
                case -1:
                    T.showShort("验证码获取失败！");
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
                case 0:
                    T.showShort("已发送验证码");
                    countDown.start();
                    break;
                case -6:
                    T.showShort("时效字符串无效");
                    break;
                default:
                    T.showShort("验证码获取失败！");
                    break;
            }
        }
        // Types 5 and 162 come after a get-code click and re-enable its button; type 53 only shows
        // a message, and other types are ignored apart from hiding the dialog.
        if (obj instanceof FailedEvent) {
            hideProgressDialog();
            final int type = ((FailedEvent) obj).getType();
            switch (type) {
                case 5:
                    getCodeBtn.setEnabled(true);
                    T.showShort(this, "发送验证码异常，请检查网络！");
                    break;
                case 162:
                    getCodeBtn.setEnabled(true);
                    T.showShort("获取验证码token失败");
                    break;
                case 53:
                    T.showShort("校验异常，请检查网络！");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attached once to each input field; every instance counts its own field into the shared
     * counter at most once.
     */
    public class NewWather extends MyTextWatcher {
        /**
         * check says whether the field has text now; check_ is true while the field is not yet
         * counted, so counting happens only on the empty-to-filled change.
         */
        private boolean check = false;
        private boolean check_ = true;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                check = true;
            } else if (s.length() == 0) {
                check = false;
            }

            if (check) {
                if (check_) {
                    // Counts this field once; more typing leaves the counter alone because check_
                    // is now false.
                    EdtCheckEntity.checkNum++;
                    check_ = false;
                    // Only the second counted field reaches 2, e.g. phone filled (1) then code
                    // filled (2) enables the button.
                    if (EdtCheckEntity.checkNum == 2){
                        registerBtn.setEnabled(true);
                        registerBtn.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else if (!check_) {// 减少
                // This decrements only when the field was counted, then marks it as not counted.
                check_ = true;
                EdtCheckEntity.checkNum--;
                // Emptying either field drops the count from 2 to 1 and disables the button again.
                if (EdtCheckEntity.checkNum < 2){
                    registerBtn.setEnabled(false);
                    registerBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs for both fields, so the clear-phone icon follows the text of whichever field
            // changed last.
            if (editable.length() == 0){
                delphoneImg.setVisibility(View.GONE);
            }else {
                delphoneImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps the icon beside each field between focused and unfocused images; views other than the
     * two fields leave both icons as they are.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                switch (view.getId()) {
                    case R.id.register_phone:
                        phoneImg.setBackgroundResource(R.drawable.ic_n_phone_click);
                        break;
                    case R.id.register_pin:
                        pinImg.setBackgroundResource(R.drawable.ic_n_code_c);
                        break;
                }
            } else {
                switch (view.getId()) {
                    case R.id.register_phone:
                        phoneImg.setBackgroundResource(R.drawable.ic_n_phone_default);
                        break;
                    case R.id.register_pin:
                        pinImg.setBackgroundResource(R.drawable.ic_n_code);
                        break;
                }
            }

        }
    };

    @Override
    public void onKeyboardStateChanged(int status) {
        switch (status) {
            case -3:
                logoImg.setVisibility(View.GONE);
                break;
            case -2:
                logoImg.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}
