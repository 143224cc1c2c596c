/*
 * Signs a user in by password, SMS code or WeChat authorization, then sends them to identity setup
 * or the main screen. Taps start requests through HttpImpl, and each reply arrives later as an
 * event object in onEventMainThread. That method dispatches on the object's type: a login result,
 * a token that triggers the SMS code request, the code result, or a failure. The fields account
 * and password hold the values last read and are saved when a login succeeds. The isSMSLogin flag
 * decides which inputs the login button needs and which request it sends. WeChat login runs from
 * the auth callback to ologin; if the server answers code 1, a bind-phone screen opens, and its OK
 * result retries ologin.
 */
package com.ixneza.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.listener.PwdChangeListener;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.BindPhoneActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.ServiceConfigurationActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.ui.setting.RetrievePwdActivity;
import com.ixneza.ui.setting.about.DisclaimerActivity;
import com.ixneza.util.Constant;
import com.ixneza.util.CountTimer;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.EditView.LineEditText;

import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "LoginActivity";

  /**
   * Request codes. SDCARD_REQUESTCODE goes to the permission request; onActivityResult acts only
   * on MODITY_IP and BIND_TELEPHONE.
   */
  private static final int SDCARD_REQUESTCODE = 101;
  private static final int MODITY_IP = 12;
  private static final int RETRIEVE_PWD = 10;
  private static final int BIND_TELEPHONE = 13;

  private Button loginBtn, ipBtn, registerBtn;
  private RelativeLayout pwdLayout, smsCodeLayout, smsPwdLayout, backLayout;
  private LinearLayout protocolLayout;
  private LineEditText edit_account;// 手机号
  private EditText edit_pwd, edit_pinCode;
  private CheckBox seepwdBox;// 显示密码
  private TextView tv_getCode, tv_sms_login, tv_pwd_login;
  /**
   * Set from the "isBack" extra before initView runs. When true, the back row is shown so the user
   * can leave with finish().
   */
  private boolean isBack = false;

  /**
   * Filled from prefs in onResume, or from the inputs by isCheckNull, smsLogin and the get-code
   * tap. The success branch passes them to setLoginParams, so they must be current when a request
   * is sent.
   */
  private String account, password;
  /**
   * Static, so the tap count carries over to later instances of this activity and is never reset
   * here.
   */
  private static int showDebug = 0;
  private TextView tv_title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_login);

    // 申请写入手机存储权限
    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    // The request shows an empty rationale. Results are forwarded to EasyPermissions in
    // onRequestPermissionsResult.
    if (!EasyPermissions.hasPermissions(this, permission)) {
      EasyPermissions.requestPermissions(this, "", SDCARD_REQUESTCODE, permission);
    }

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isBack = bundle.getBoolean("isBack", false);
    }
    // Paired with unbindService in onDestroy. mService, used after a successful login, depends on
    // this binding.
    bindService();
    initView();
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    // The avatar list is fetched only while its cache is empty, whereas the area list is requested
    // on every creation.
    if (DataCacheHelper.getSystemPhotoList() == null) {
      // 获取系统头像
      HttpImpl.getInstance(this).getSystemPhotoList(1, true);
    }
    // 区域列表
    HttpImpl.getInstance(this).getAreaList(3, true);
  }

  private void initView() {
    backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    backLayout.setOnClickListener(this);
    if (isBack) {
      backLayout.setVisibility(View.VISIBLE);
    } else {
      backLayout.setVisibility(View.GONE);
    }

    registerBtn = (Button) findViewById(R.id.btn_right);
    registerBtn.setText("随便逛逛");
    registerBtn.setTextColor(getResources().getColor(R.color.color_666666));
    registerBtn.setOnClickListener(this);

    edit_pinCode = (EditText) findViewById(R.id.edit_pinCode);
    tv_getCode = (TextView) findViewById(R.id.tv_getCode);
    tv_pwd_login = (TextView) findViewById(R.id.tv_pwd_login);
    smsCodeLayout = (RelativeLayout) findViewById(R.id.smsCode_layout);
    protocolLayout = (LinearLayout) findViewById(R.id.protocolLayout);
    findViewById(R.id.tv_protocol).setOnClickListener(this);
    tv_getCode.setOnClickListener(this);
    tv_pwd_login.setOnClickListener(this);
    findViewById(R.id.weixinLogin).setOnClickListener(this);

    smsPwdLayout = (RelativeLayout) findViewById(R.id.smsPwd_layout);
    pwdLayout = (RelativeLayout) findViewById(R.id.pwdLayout);
    edit_account = (LineEditText) findViewById(R.id.edit_account);
    edit_pwd = (EditText) findViewById(R.id.edit_pwd);
    ipBtn = (Button) findViewById(R.id.btn_modify_ip);
    tv_sms_login = (TextView) findViewById(R.id.tv_sms_login);
    tv_sms_login.setOnClickListener(this);
    ipBtn.setOnClickListener(this);
    loginBtn = (Button) findViewById(R.id.btn_login);
    loginBtn.setOnClickListener(this);
    findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

    TextChange textChange = new TextChange();
    edit_account.addTextChangedListener(textChange);
    edit_pwd.addTextChangedListener(textChange);
    edit_pinCode.addTextChangedListener(textChange);

    // 显示密码
    seepwdBox = (CheckBox) findViewById(R.id.see_pwd);
    seepwdBox.setOnCheckedChangeListener(new PwdChangeListener(edit_pwd));

    tv_title = (TextView) findViewById(R.id.tv_title_index);
    tv_title.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The check runs before the increment, so the hidden server-configuration button appears
        // on the seventh tap (count 6). A later instance never shows it by tapping, because the
        // static count has already passed 6.
        if (showDebug == 6) {
          ipBtn.setVisibility(View.VISIBLE);
        }
        showDebug++;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbindService();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Enables login only when the current mode's inputs are non-empty: account and code for SMS,
   * account and password otherwise. Lengths are not trimmed, so a code of only spaces enables the
   * button and is then rejected by smsLogin.
   */
  private void setLoginEnabled() {
    boolean hasAccount = edit_account.getText().toString().length() > 0;
    boolean hasPassword = edit_pwd.getText().toString().length() > 0;
    boolean hasPinCode = edit_pinCode.getText().toString().length() > 0;
    if (isSMSLogin) {
      setLoginEnable(hasAccount && hasPinCode);
    } else {
      setLoginEnable(hasAccount && hasPassword);
    }
  }

  /**
   * The button is dimmed to 40% opacity as well as disabled, so the disabled state is visible.
   */
  private void setLoginEnable(boolean isEnabled) {
    if (isEnabled) {
      loginBtn.setAlpha(1f);
      loginBtn.setEnabled(true);
    } else {
      loginBtn.setAlpha(0.4f);
      loginBtn.setEnabled(false);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so saved prefs overwrite anything typed before the activity was
    // paused. Cursors then move to the end of the restored text and the button state is
    // recomputed.
    account = PreferenceUtils.getPrefString(getApplicationContext(), "account", "");
    password = PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
    edit_account.setText(account);
    edit_pwd.setText(password);
    if (!TextUtils.isEmpty(account))
      edit_account.setSelection(account.length());
    if (!TextUtils.isEmpty(password))
      edit_pwd.setSelection(password.length());
    setLoginEnabled();
  }

  /**
   * Treats -1 as no identity. Example: local 2 and online -1 sends 2 to the server and opens the
   * main screen. Local -1 and online 3 stores 3 locally and opens it. Both -1 opens the identity
   * entry screen as a new registration.
   */
  private void checkIdentity(int onlineIdentity) {
    Intent intent = new Intent();
    int localIdentity = XtManager.getInstance().getLoginIdentity(this);
    if (localIdentity == -1 && onlineIdentity == -1) {
      // 如果本地缓存和网络端获取到的身份都是空，当作是新注册，进入身份引导
      intent.setClass(this, IdentityEntryActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("isRegister", true);
      startActivity(intent);
      finish();
    } else {
      if (onlineIdentity == -1) {
        // 如果网络端没有获取到身份，将本地身份设置到网络端
        HttpImpl.getInstance(this).setLoginIdentity(XtManager.getInstance().getUserid(), localIdentity, true);
      } else {
        // 用网络端的身份替换本地缓存
        XtManager.getInstance().setLoginIdentity(this, onlineIdentity);
      }
      // 如果本地缓存和网络端获取任意一个有身份，进入tab
      startActivity(new Intent(this, NewMainActivity.class));
      finish();
    }
  }

  @Override
  public void onEventMainThread(Object object) {
    super.onEventMainThread(object);
    // Re-enabled for every event, token and code replies included, because login() disables it
    // while a request is pending.
    loginBtn.setEnabled(true);
    if (object instanceof LoginResponse) {
      hideProgressDialog();
      LoginResponse response = (LoginResponse) object;
      switch (response.getCode()) {

        // checkIdentity calls finish(), but finish only schedules teardown, so the alias and XMPP
        // login below still run in this call.
        case 0: { // 登录成功
          String userId = response.getUserid();
          L.i(TAG, "userid = " + userId);
          DataCacheHelper.setUserid(userId);
          XtManager.getInstance().setSMSlogin(this, isSMSLogin);
          XtManager.getInstance().setLoginParams(this, response, account, password);
          checkIdentity(response.getLoginidentity());
          setAlias(userId);
          mService.XmppLogin(userId, "123456");
        }
          break;

        // oName and unionid come from the last WeChat auth callback. An OK result from
        // BindPhoneActivity reissues ologin with the same unionid.
        case 1:
          Intent intent = new Intent(this, BindPhoneActivity.class);
          intent.putExtra("name", oName);
          intent.putExtra("openid", unionid);
          startActivityForResult(intent, BIND_TELEPHONE);
          break;

        case -1:
          // Password and SMS login share this response type, so the message depends on the mode at
          // the time of the reply.
          if (isSMSLogin) {
            T.showShort("验证码错误");
          } else {
            T.showShort("账号或密码错误");
          }
          break;

        case -2:
          if (isSMSLogin) {
            T.showShort("获取用户信息失败");
          } else {
            T.showShort("账号不存在");
          }
          break;

        case -3:
          T.showShort("获取用户信息失败");
          break;

        case -4:
          T.showShort("账户已停用");
          break;

        case -5:
          T.showShort("验证码错误");
          break;

        case -6:
          T.showShort("注册失败！");
          break;

      }
    }
    // 获取token
    if (object instanceof GetTokenResponse) {
      GetTokenResponse response = (GetTokenResponse) object;
      // Second step of the code request: a valid token is exchanged for an SMS code for the same
      // account. On failure the get-code button is released so the user can retry.
      if (response.getCode() == 0) {
        HttpImpl.getInstance(this).getMsgCode(account, 0, response.getTokenstr(), true);
      } else {
        tv_getCode.setEnabled(true);
      }
    }
    // 获取验证码
    if (object instanceof GetMsgCodeResponse) {
      // Re-enabled before the switch, so every result code frees the button, unknown ones
      // included. On success CountTimer takes over the view with its retry label.
      tv_getCode.setEnabled(true);
      GetMsgCodeResponse response = (GetMsgCodeResponse) object;
      switch (response.getCode()) {
        case 0:
          CountTimer.startTimer(tv_getCode, "重新获取");
          T.showShort(this, "验证码获取成功！");
          break;

        case -1:
          T.showShort("获取验证码失败！");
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

        case -6:
          T.showShort("时效字符串无效");
          break;

        default:
          T.showShort("获取验证码失败！");
          break;
      }
    }
    // 请求失败
    if (object instanceof FailedEvent) {
      // Failure types 5 and 162 come from the two steps of the code request and re-enable its
      // button. The other types only close the dialog and show a message.
      hideProgressDialog();
      int type = ((FailedEvent) object).getType();
      switch (type) {
        case 2:
          T.showShort(getApplicationContext(), "登录失败！");
          break;

        case 5:
          tv_getCode.setEnabled(true);
          T.showShort("获取验证码失败！");
          break;

        case 162:
          tv_getCode.setEnabled(true);
          T.showShort("获取验证码token失败");
          break;

        case 156:
          T.showShort("申请登录Token失败！");
          break;

        case 143:
          T.showShort("阿里云参数配置失败，请检查网络");

          break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passed to UMShareAPI before the result check, so the WeChat authorization flow gets its
    // result whatever the code. Only OK results reach the switch below.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK)
      return;
    switch (requestCode) {
      case MODITY_IP:
        // After the server configuration changes, system parameters, avatars and areas are fetched
        // again from the new settings.
        HttpImpl.getInstance(this).getsysparam(true);
        HttpImpl.getInstance(this).getSystemPhotoList(1, true);
        HttpImpl.getInstance(this).getAreaList(3, true);
        break;

      case BIND_TELEPHONE:
        HttpImpl.getInstance(this).ologin(unionid, true);
        break;
    }
  }

  /**
   * Filled by the WeChat auth callback and read when the server asks for a phone binding. They
   * stay null until an authorization completes.
   */
  private String oName;
  private String unionid;
  private String wechatImgUrl;
  private UMAuthListener umAuthListener = new UMAuthListener() {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int platform, Map<String, String> data) {
      L.i(TAG, "授权成功 data:" + data.toString());
      oName = data.get("name");
      unionid = data.get("unionid");
      wechatImgUrl = data.get("iconurl");
      L.i(TAG, "name = " + oName + ",unionid:" + unionid);
      DataCacheHelper.setIconUrl(wechatImgUrl);
      // The unionid is the login key. The reply comes back as a LoginResponse in
      // onEventMainThread.
      HttpImpl.getInstance(LoginActivity.this).ologin(unionid, true);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      L.i(TAG, "error i =" + i + " message = " + throwable.getMessage());
      T.showShort("授权失败 " + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
      L.i(TAG, "关闭授权");
    }
  };

  /**
   * Returns true when either field is empty. It also copies both inputs into account and password,
   * which the request and the success handler then use.
   */
  protected boolean isCheckNull() {
    account = edit_account.getText().toString();
    password = edit_pwd.getText().toString();
    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
      return true;
    }

    return false;
  }

  private void login() {
    // Empty fields are checked before connectivity, so no dialog or request starts unless both
    // checks pass.
    if (isCheckNull()) {
      T.showShort(getApplicationContext(), "手机号或密码不能为空");
    } else if (!isHaveInternet()) { // 无网络，登陆失败
      T.showShort(getApplicationContext(), R.string.netwrok_error);
    } else {
      createDialog("正在登录...");
      HttpImpl.getInstance(getApplicationContext()).login(account, password, true);
      // Disabled after sending so a second tap cannot send a duplicate request. The next event of
      // any kind re-enables it.
      loginBtn.setEnabled(false);
    }
  }

  private void smsLogin() {
    // Values are trimmed here but not in setLoginEnabled. Only account is refreshed; password
    // keeps its last value, and setLoginParams receives that value if this login succeeds.
    account = edit_account.getText().toString().trim();
    String code = edit_pinCode.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      T.showShort("手机号不能为空");
    } else if (TextUtils.isEmpty(code)) {
      T.showShort("验证码不能为空");
    } else {
      createDialog();
      HttpImpl.getInstance(this).smsLogin(account, code, "", true);
    }
  }

  /**
   * One watcher is shared by all three inputs, so any edit recomputes the button state.
   */
  private class TextChange implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      setLoginEnabled();
    }
  }

  /**
   * Shows the input rows for the current isSMSLogin value. In password mode the protocol row is
   * INVISIBLE rather than GONE, so it keeps its space in the layout.
   */
  private void switchLogin() {
    if (isSMSLogin) {
      tv_title.setText(getResources().getString(R.string.login_tip));
      pwdLayout.setVisibility(View.GONE);
      smsPwdLayout.setVisibility(View.GONE);
      smsCodeLayout.setVisibility(View.VISIBLE);
      tv_pwd_login.setVisibility(View.VISIBLE);
      protocolLayout.setVisibility(View.VISIBLE);
    } else {
      tv_title.setText("密码登录");
      pwdLayout.setVisibility(View.VISIBLE);
      smsPwdLayout.setVisibility(View.VISIBLE);
      smsCodeLayout.setVisibility(View.GONE);
      tv_pwd_login.setVisibility(View.GONE);
      protocolLayout.setVisibility(View.INVISIBLE);
    }
    setLoginEnabled();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_protocol:
        Intent it = new Intent(this, DisclaimerActivity.class);
        it.putExtra("type", Constant.TYPE_AGREEMENT);
        startActivity(it);
        break;

      case R.id.tv_getCode:
        account = edit_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
          T.showShort("请输入手机号码");
        } else {
          // Accepts only 11-character strings that begin with 1: 13800000000 passes, 12345 fails.
          // The button stays disabled until the token or code reply, or a failure event, arrives.
          if (account.startsWith("1") && account.length() == 11) {
            tv_getCode.setEnabled(false);
            HttpImpl.getInstance(this).getToken(account, 0, true);
          } else {
            T.showShort("手机号码错误");
          }
        }
        break;

      // 验证码登录
      case R.id.tv_sms_login:
        // The guard skips the layout switch when SMS mode is already active.
        if (!isSMSLogin) {
          isSMSLogin = true;
          switchLogin();
        }
        break;

      case R.id.tv_pwd_login:
        if (isSMSLogin) {
          isSMSLogin = false;
          switchLogin();
        }
        break;

      case R.id.btn_login:
        if (isSMSLogin) {
          smsLogin();
        } else {
          login();
        }
        break;

      // Reachable only after the hidden title-tap sequence. Its OK result reloads server data in
      // onActivityResult.
      case R.id.btn_modify_ip:
        Intent intent = new Intent(this, ServiceConfigurationActivity.class);
        startActivityForResult(intent, MODITY_IP);
        break;

      case R.id.tv_forget_pwd:
        intent = new Intent(this, RetrievePwdActivity.class);
        startActivityForResult(intent, RETRIEVE_PWD);
        break;

      case R.id.rl_back:
        finish();
        break;

      case R.id.weixinLogin:
        ShareManager.UmengLogin(this, umAuthListener);
        break;

      // 随便逛逛
      case R.id.btn_right:
        // Guest browsing writes identity type 0 and opens the main screen without finishing, so
        // Back returns here.
        PreferenceUtils.setPrefInt(this, "identity_type", 0);
        intent = new Intent(this, NewMainActivity.class);
        intent.putExtra("type", 86);
        startActivity(intent);
        break;
    }
  }

}
