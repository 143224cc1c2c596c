/*
 * Runs the login screen. It takes an account and password and logs in over HTTP in two steps:
 * first it asks for a login token, then it sends the login with the password encrypted against
 * that token. On success it saves the credentials, registers a push alias, starts the XMPP login
 * and opens the main screen. Network replies arrive as events in onEventMainThread, which branches
 * on their type, so login() must run first to fill the account and password fields that the token
 * branch reads. A Handler retries a failed alias registration. A hidden button, shown after
 * repeated logo taps, opens a server configuration screen.
 */
package com.ixneza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetLogintokenResponse;
import com.ixneza.network.protocol.response.GetsysparamResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.sql.JsonUtils;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.ServiceConfigurationActivity;
import com.ixneza.ui.interview.InterviewCodeActivity;
import com.ixneza.ui.register.NewRegisterActivity;
import com.ixneza.ui.setting.RetrievePwdActivity;
import com.ixneza.util.AES128;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.bean.AreaParseHelper;

import java.util.Set;

public class NewLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The what-code of Handler messages that carry an alias string to register again with the push
     * service.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private EditText                 accountEdit;
    private EditText                 passwordEdit;
    /**
     * The account and password are cached here by isCheckNull() and onResume(), and the token and
     * login handlers read them later, so whatever was last written here is what gets encrypted and
     * saved.
     */
    private String account;
    private String password;
    private ImageView phoneImg;
    private ImageView clockImg;
    private  ImageView delphoneImg;
    private CheckBox seepwdBox;
    private TextView enterTxt;
    private TextView codeText;
    private ImageView logoImg;
    private Button modify_button;
    /**
     * Counts taps on the logo. The debug button appears once this has reached 6 before a tap,
     * which is the seventh tap.
     */
    private int showDebug=0;
    /**
     * Swaps the phone and lock icons between their highlighted and default drawables as focus
     * moves between the account and password fields.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                switch (view.getId()) {
                    case R.id.user_name:
                        phoneImg.setBackgroundResource(R.drawable.ic_n_phone_click);
                        break;
                    case R.id.password:
                        clockImg.setBackgroundResource(R.drawable.ic_n_clock_c);
                        break;
                }
            } else {
                switch (view.getId()) {
                    case R.id.user_name:
                        phoneImg.setBackgroundResource(R.drawable.ic_n_phone_default);
                        break;
                    case R.id.password:
                        clockImg.setBackgroundResource(R.drawable.ic_n_clock);
                        break;
                }
            }
        }
    };

    /**
     * Receives the result of an alias registration. Code 0 is only logged. Code 6002 queues a
     * retry through mHandler one second later, carrying the same alias, so the retry repeats until
     * some other code comes back. All other codes are ignored.
     */
    final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    L.d("设置别名成功");
                    break;
                case 6002:
                    L.e("设置别名失败");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    break;
            }
        }
    };

    /**
     * Handles the delayed retries from mAliasCallback by calling setAlias again with the alias
     * stored in msg.obj. onDestroy clears its queue, so no retry fires after the activity is gone.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_login);
        // The service bound here is later reached through mService when a login succeeds, and
        // onDestroy unbinds it.
        bindService();
        initView();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Loads the province, city and district data. If no cached JSON is found, it fetches the list
     * over HTTP. Otherwise it parses the cached JSON on a new background thread, which keeps the
     * parse off the UI thread.
     */
    private void getAreaData() {
        final String areaJson = JsonUtils.loadAreaJson(this);
        if (TextUtils.isEmpty(areaJson)) {
            // 去获取JSON数据
            HttpImpl.getInstance(this).getAreaList(3, true);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AreaParseHelper.getInstance().initJsonData(areaJson);
                }
            }).start();
        }
    }

    /**
     * Looks up the views and wires every click, focus, text and check listener. It must run before
     * onResume, which writes into accountEdit and passwordEdit.
     */
    private void initView() {
        modify_button = (Button) findViewById(R.id.modifyIp);
        delphoneImg = (ImageView) findViewById(R.id.delphone);
        modify_button.setOnClickListener(this);
        delphoneImg.setOnClickListener(this);
        seepwdBox = (CheckBox) findViewById(R.id.seepwdBox);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.find_psd).setOnClickListener(this);
        enterTxt= (TextView) findViewById(R.id.enterTxt);
        enterTxt.setOnClickListener(this);
        codeText= (TextView) findViewById(R.id.codeText);
        codeText.setOnClickListener(this);
        phoneImg= (ImageView) findViewById(R.id.phoneImg);
        clockImg= (ImageView) findViewById(R.id.clockImg);
        accountEdit = (EditText) findViewById(R.id.user_name);
        passwordEdit = (EditText) findViewById(R.id.password);
        accountEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        logoImg= (ImageView) findViewById(R.id.imaglogo);
        // Shows the clear-account icon only while the account field holds text, so the icon
        // disappears as soon as the field is emptied by any means.
        accountEdit
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() == 0) {
                            delphoneImg.setVisibility(View.GONE);
                        } else {
                            delphoneImg.setVisibility(View.VISIBLE);
                        }
                    }
                });

        seepwdBox
                .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Switches the password field between plain and masked input.
                        if (isChecked) {
                            System.out.println("checked");
                            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            System.out.println("not checked");
                            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Changing the input type can move the cursor, so the selection is put
                        // back at the end of the text.
                        Editable etable = passwordEdit.getText();
                        if(etable instanceof Spannable) {
                            Spannable spanText = (Spannable)etable;
                            Selection.setSelection(spanText, etable.length());
                        }
                    }
                });

        // Reveals the hidden server-configuration button. The check runs before the increment, so
        // taps one to six only count, and the seventh tap shows it.
        findViewById(R.id.imaglogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDebug == 6){
                    modify_button.setVisibility(View.VISIBLE);
                }
                showDebug++;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Refills both fields from preferences on every resume, including after a return from
            // another screen. Any text typed but not yet used for a successful login is replaced
            // by the last saved account and password.
            account= PreferenceUtils.getPrefString(getApplicationContext(), "account", "");
            password=PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
            accountEdit.setText(account);
            passwordEdit.setText(password);

        // Puts the cursor after the prefilled account. When the account is empty, there is no text
        // to place it after.
        if (!TextUtils.isEmpty(account)) {
            accountEdit.setSelection(account.length());
        }
    }

    /**
     * Copies the current field text into account and password as a side effect, then reports
     * whether either one is empty. login() relies on this copy before it requests a token.
     */
    protected boolean isCheckNull() {
        account = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Back re-enables the login button. With a progress dialog present, it only hides the
        // dialog. Otherwise it closes the screen. It returns true in both cases, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById(R.id.login).setEnabled(true);
            if (mProgressDialog != null) {
                hideProgressDialog();
            } else {
                finish();
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Every incoming event re-enables the login button, whatever its type, before the type
        // checks below.
        findViewById(R.id.login).setEnabled(true);
        // First step of the login. With code 0, the token is used to encrypt the password cached
        // by isCheckNull(). If either the account or the encrypted value comes out empty, it
        // returns without sending a login.
        if (event instanceof GetLogintokenResponse) {
            GetLogintokenResponse response = (GetLogintokenResponse) event;
            if (response.getCode() == 0) {
                String token = response.getTokenstr();
                String epwd = AES128.getInstance().encodePassWord(account, password, token);

                L.i("NewLoginActivity", "login token received");
                if(TextUtils.isEmpty(account) || TextUtils.isEmpty(epwd)) {
                    return;
                }

                // http登录
                HttpImpl.getInstance(getApplicationContext()).login(account, epwd, true);
            } else {
                hideProgressDialog();
                T.showShort("申请登录Token失败！");
            }
        }

        // Second step. Any login reply closes the progress dialog. Code 0 stores the user id,
        // account, password and the auto-login flag, registers the user id as the push alias,
        // starts the XMPP login and opens the main screen. Codes -1 and -2 show their own
        // messages, and other codes show nothing.
        if (event instanceof LoginResponse) {
            hideProgressDialog();
            LoginResponse response = (LoginResponse) event;
            if (response.getCode() == 0) {
                String userid = response.getUserid();
                XtManager.getInstance().setIsLogin(true);
                XtManager.getInstance().setUserid(userid);
                PreferenceUtils.setPrefString(getApplicationContext(), "user_ID", userid);
                PreferenceUtils.setPrefString(getApplicationContext(), "account", account);
                PreferenceUtils.setPrefString(getApplicationContext(), "password", password);
                PreferenceUtils.setPrefBoolean(getApplicationContext(), "autologin", true);
                JPushInterface.setAlias(getApplicationContext(), userid, mAliasCallback);
                mService.XmppLogin(userid, "123456");
                Intent intent = new Intent(NewLoginActivity.this, NewMainActivity.class);
                startActivity(intent);
            } else if (response.getCode() == -1) {
                T.showShort(getApplicationContext(), "账号或密码错误");
            } else if (response.getCode() == -2) {
                T.showShort(getApplicationContext(), "账号不存在");
            }
        }

        // The system parameter reply fetched after the configuration screen returns OK. On
        // success, the storage parameters are handed to XtManager.
        if (event instanceof GetsysparamResponse) {
            GetsysparamResponse response = (GetsysparamResponse) event;
            if (response.getCode() == 0) {
                XtManager.getInstance().setOssParamsInfo(response.getOssinfo());
            } else {
                L.i("oss 参数配置失败");
                T.showShort("oss 参数配置失败");
            }
        }

        // Request failures close the progress dialog and show a message picked by the failed
        // request type. Types other than the three listed close the dialog silently.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 156:
                    T.showShort("申请登录Token失败！");
                    break;
                case 143:
                    T.showShort("oss 参数配置失败");
                    break;
                case 2:
                    T.showShort(getApplicationContext(), "登录失败！");
                    break;
            }
        }
    }

    /**
     * Starts a login attempt. It stops with a message when a field is empty or there is no
     * network. Otherwise it shows the progress dialog and asks for the token that
     * onEventMainThread then uses.
     */
    private void login() {
        if (isCheckNull()) {
            T.showShort(getApplicationContext(), "手机号或密码不能为空");
            return;
        }
        if (!isHaveInternet()) {
            T.showShort(getApplicationContext(), R.string.netwrok_error);
            return;
        }
        createDialog("正在登录...");
        // 申请登录token
        HttpImpl.getInstance(getApplicationContext()).getLogintoken(account, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the configuration screen, opened with request code 12, triggers a
        // reload of system parameters and area data. Results from the password screen, opened with
        // 10, are ignored here.
        if (resultCode == RESULT_OK && requestCode == 12) {
            //增加获取参数接口
            HttpImpl.getInstance(this).getsysparam(true);
            //重新获取省市区接口
            getAreaData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codeText:
                Intent intent =new Intent(this,InterviewCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.delphone:
                // Clears the cached account as well as the field, so a later token reply cannot
                // pick up the old value.
                account="";
                accountEdit.setText(account);
                delphoneImg.setVisibility(View.GONE);
                break;
            case R.id.find_psd:
                Intent intent_r = new Intent();
                intent_r.setClass(NewLoginActivity.this, RetrievePwdActivity.class);
                startActivityForResult(intent_r, 10);
                break;
            case R.id.login:
                login();
                break;
            case R.id.register:
                Intent intentRegister =new Intent(this, NewRegisterActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.modifyIp:
                Intent intentConfig = new Intent(NewLoginActivity.this, ServiceConfigurationActivity.class);
                startActivityForResult(intentConfig, 12);
                break;
            case R.id.enterTxt:
                // Opens the main screen directly, without logging in, with type 86 passed as an
                // extra.
                Intent intent1=new Intent(this,NewMainActivity.class);
                intent1.putExtra("type",86);
                startActivity(intent1);
                break;
        }
    }
}
