/*
 * Shows the account settings screen: it fills the phone, password, WeChat, identity and
 * invite-code rows from cached data and sends each tap to a sub-screen or a dialog. Sub-screens
 * started for a result report back through onActivityResult, which re-reads the cached value that
 * screen changed and relabels its row; a returned identity switch finishes this screen. Logout
 * runs the service call on a worker thread, then a Handler message on the main thread resets the
 * push alias, opens the main screen and finishes. refreshCacheSize runs on every resume and sets
 * cachepath, which the clear-cache dialog later deletes.
 */
package com.ixneza.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.util.ImageUtil;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.interviewer.InterviewerInviteCodeActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.ui.setting.ModifyPhoneActivity;
import com.ixneza.ui.setting.ModifyPwdActivity;
import com.ixneza.ui.setting.SettingPasswordActivity;
import com.ixneza.ui.setting.about.AboutActivity;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.util.Set;

@SuppressLint("ShowToast")
public class NewSettingActivity extends BaseActivity implements View.OnClickListener  {

    private TextView settingPhoneTxt, settingEmailTxt, settingPwdTxt, settingClearTxt;
    private TextView settingSwitchTxt;
    private TextView inviteCodeTxt, settingWechatTxt;
    private LinearLayout inviteCodeLayout, layout_switch;
    /**
     * Per-user cache directory path, set by refreshCacheSize on each resume and read by the
     * clear-cache confirmation.
     */
    private String cachepath;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the phone
     * row uses the literal 87 instead.
     */
    private static final int SWITCH_IDENTITY = 100;
    private static final int SAVE_INVITECODE = 101;
    private static final int SETTING_PASSWORD = 102;
    private static final int BIND_WECHAT = 103;

    /**
     * Shown in the interviewer row and passed to the invite-code screen; stays empty when no
     * interviewer info is cached.
     */
    private String inviteCode = "";
    /**
     * Decides whether the password row opens SettingPasswordActivity for a result or
     * ModifyPwdActivity; refreshed by initData and after SETTING_PASSWORD returns.
     */
    private boolean isPasswordEmpty;

    /**
     * What-value for the delayed alias retry posted by mAliasCallback, kept apart from the value 1
     * that the logout thread sends.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Arrives once mService.ologout(true) has returned on the worker thread; it opens
                // the main screen with the loginupdate extra, finishes this screen and dismisses
                // the progress dialog that logout showed.
                case 1:
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);
                    doStartActivity(NewMainActivity.class);
                    finish();
                    progressDialog.dismiss();
                    break;

                // Repeats the alias call with the same callback, so each further result with the
                // retry code schedules another attempt one second later.
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the push SDK's result for both alias calls above; only code 6002 leads to action,
     * any other code ends the sequence.
     */
    final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    // retry clearing the alias after a timeout
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    break;
                default:
            }
        }
    };
    /**
     * Created lazily on the first confirmed logout and made non-cancelable, so the user cannot
     * back out while the logout thread runs.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindService();
        // initView must run first because initData writes visibility and text into the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(com.aguamarina.libjhtsystembartint.R.id.back_Rlayout).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("设置");
        settingPhoneTxt = (TextView) findViewById(R.id.settingPhoneTxt);
        settingPhoneTxt.setOnClickListener(this);
        // Shows the stored "account" preference, or an empty string if none; re-read when the
        // phone screen returns RESULT_OK.
        settingPhoneTxt.setText(PreferenceUtils.getPrefString(this, "account", ""));
        settingEmailTxt = (TextView) findViewById(R.id.settingEmailTxt);
        settingEmailTxt.setOnClickListener(this);
        settingPwdTxt = (TextView) findViewById(R.id.tv_passwordSetting);
        findViewById(R.id.settingPswTxt).setOnClickListener(this);
        settingClearTxt = (TextView) findViewById(R.id.settingClearTxt);
        settingClearTxt.setOnClickListener(this);
        findViewById(R.id.settingPraiseTxt).setOnClickListener(this);
        findViewById(R.id.settingAboutTxt).setOnClickListener(this);
        settingSwitchTxt = (TextView) findViewById(R.id.settingSwitchTxt);
        settingSwitchTxt.setOnClickListener(this);
        findViewById(R.id.settingLogoutBtn).setOnClickListener(this);
        inviteCodeLayout = (LinearLayout) findViewById(R.id.layout_inviteCode);
        inviteCodeLayout.setOnClickListener(this);
        inviteCodeTxt = (TextView) findViewById(R.id.inviteCodeTxt);
        layout_switch = (LinearLayout) findViewById(R.id.layout_switch);
        layout_switch.setOnClickListener(this);
        settingWechatTxt = (TextView) findViewById(R.id.settingWechatTxt);
        settingWechatTxt.setOnClickListener(this);
        // The label depends only on whether a union id is cached; the same check runs again after
        // BIND_WECHAT returns.
        String wechatUid = DataCacheHelper.getWechat_unionid();
        if (!TextUtils.isEmpty(wechatUid)) {
            settingWechatTxt.setText("已绑定");
        } else {
            settingWechatTxt.setText("未绑定");
        }
    }

    private int identityInt;

    private void initData() {
        isPasswordEmpty = DataCacheHelper.isPasswordEmpty();

        identityInt = XtManager.getInstance().getLoginIdentity(this);
        layout_switch.setVisibility(View.VISIBLE);
        // Identities 0 and 1 keep the switch row and hide the invite row; any other value is shown
        // as interviewer, hiding the switch row and showing the invite row filled from cached
        // interviewer info when present.
        if (identityInt == 0) {
            inviteCodeLayout.setVisibility(View.GONE);
            settingSwitchTxt.setText(getResources().getString(R.string.setting_applicant));
        } else if (identityInt == 1) {
            settingSwitchTxt.setText(getResources().getString(R.string.setting_recruitment));
            inviteCodeLayout.setVisibility(View.GONE);
        } else {
            layout_switch.setVisibility(View.GONE);
            settingSwitchTxt.setText("面试官");
            inviteCodeLayout.setVisibility(View.VISIBLE);
            InterviewData data = DataCacheHelper.getInterviewerInfo();
            if (data != null) {
                inviteCode = data.getInvitecode();
                inviteCodeTxt.setText(inviteCode);
            }
        }
        if (isPasswordEmpty) {
            settingPwdTxt.setText("设置密码");
        } else {
            settingPwdTxt.setText("修改密码");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing on each resume also refreshes cachepath for the current user id, which
        // clearCacheSize depends on.
        refreshCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.aguamarina.libjhtsystembartint.R.id.back_Rlayout:
                finish();
                break;
            case R.id.settingPswTxt:
                // The password and identity rows do nothing unless isLogin() returns true.
                if (isLogin()) {
                    if (isPasswordEmpty){
                        Intent intent = new Intent(this, SettingPasswordActivity.class);
                        startActivityForResult(intent, SETTING_PASSWORD);
                    }else {
                        doStartActivity(ModifyPwdActivity.class);
                    }
                }
                break;

            case R.id.settingLogoutBtn: //退出
                logout();
                break;

            case R.id.settingPhoneTxt:  //修改手机号码
                // 87 is the request code onActivityResult checks to re-read the account preference
                // into this row.
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class), 87);
                break;
            case R.id.settingEmailTxt:  //修改邮箱
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingWechatTxt: { //绑定微信
                Intent intents = new Intent(this, BindWechatActivity.class);
                startActivityForResult(intents, BIND_WECHAT);
                break;
            }

            case R.id.layout_inviteCode: {

                // Without cached interviewer info the invite screen is not opened and onClick
                // returns at once.
                if (DataCacheHelper.getInterviewerInfo() == null) {
                    T.showShort("请先完善个人信息！");
                    return;
                }

                Intent intents = new Intent(this, InterviewerInviteCodeActivity.class);
                // The current code goes out under "invitecode"; the edited value comes back under
                // "inviteCode" in the SAVE_INVITECODE result.
                intents.putExtra("invitecode", inviteCode);
                startActivityForResult(intents, SAVE_INVITECODE);
                break;
            }

            case R.id.settingClearTxt:  //清除缓存
                clearCacheSize();
                break;
            case R.id.settingPraiseTxt: //给私聊好评
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingAboutTxt:  //关于私聊
                doStartActivity(AboutActivity.class);
                break;
            case R.id.settingSwitchTxt:  //身份切换
                if (isLogin()) {

                    Intent intent = new Intent(this, IdentityEntryActivity.class);
                    startActivityForResult(intent, SWITCH_IDENTITY);
                }
                break;

            default:
                break;
        }
    }

    //启动跳转
    private void doStartActivity(Class<?> newClass) {
        Intent intent = new Intent(this, newClass);
        // Every screen opened this way gets the boolean extra loginupdate=true, including the main
        // screen opened after logout.
        intent.putExtra("loginupdate", true);
        startActivity(intent);
    }

    //清除缓存
    private void clearCacheSize() {
        final QuitDialog clearDialog = new QuitDialog();
        clearDialog.show(this, "确认是否清空？", new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                // Confirming deletes two WebView databases, then the app cache directory via
                // ClearUtil with the current time as argument, then the per-user directory.
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                ClearUtil.clearCacheFloder(getCacheDir(), System.currentTimeMillis());
                File file = new File(cachepath);
                if (file.exists()) {
                    ClearUtil.delAllFile(cachepath);
                    // The toast appears only when the directory lists as empty after deletion; if
                    // listFiles returns null or files remain, there is no message but the label is
                    // still refreshed.
                    File[] files = file.listFiles();
                    if (files != null && files.length == 0) {
                        T.showShort(NewSettingActivity.this, "已清理");
                    }
                }
                refreshCacheSize();
            }

            @Override
            public void Cancel() {
                clearDialog.dismiss();
            }
        });
    }

    /**
     * 获取缓存文件大小
     */
    private void refreshCacheSize() {
        cachepath = XtManager.getInstance().getUserDir(XtManager.getInstance().getUserid());
        File file = new File(cachepath);
        // If the directory does not exist the label keeps its previous text; an exception from
        // sizing is printed and also leaves it unchanged.
        if (file.exists()) {
            try {
                long size = ImageUtil.getFileSize(file);
                // A positive size is formatted by ImageUtil; zero or a negative value shows the
                // fixed text 0.00B.
                if (size > 0) {
                    settingClearTxt.setText(ImageUtil.FormatFileSize(size));
                } else {
                    settingClearTxt.setText("0.00B");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //退出(登出)
    private void logout() {
        final QuitDialog logoutDialog = new QuitDialog();
        logoutDialog.show(this, "确认退出应用吗？", new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                // With no service the confirmation does nothing further.
                if (mService != null) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(NewSettingActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.loginout_progress);
                    }

                    // ologout runs off the main thread, and its completion is signalled with
                    // message 1 so the UI steps return to the main thread.
                    new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            mService.ologout(true);
                            mHandler.sendEmptyMessage(1);
                        }
                    }.start();
                    // Glide memory clearing and the share-manager logout run right away on the
                    // main thread, without waiting for the service logout.
                    GlideUtils.clearMemory(getApplicationContext());
                    ShareManager.umengLogout(NewSettingActivity.this);
                }
            }

            @Override
            public void Cancel() {
                logoutDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled sub-screen leaves every row as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 87) {
                settingPhoneTxt.setText(PreferenceUtils.getPrefString(this, "account", ""));
            }
            if (requestCode == SWITCH_IDENTITY) {
                // initData re-reads the identity first, so the check below sees the new value; for
                // identity 1 with no cached company info the enterprise page is requested, passing
                // the user id as both of the first two arguments.
                initData();
                if (identityInt == 1 && XtManager.getInstance().getCompanyInfo() == null) {
                    String userid = XtManager.getInstance().getUserid();
                    HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
                }
                DataCacheHelper.checkAllInfo();
                AdManager.getInstance(getApplicationContext()).setNeedGetAd(true);
                // This screen closes after any successful identity switch, after the info check
                // and the ad refresh flag are set.
                finish();
            }
            if (requestCode == SAVE_INVITECODE) {
                // Extras are read from data directly; the null check guards only the bundle, and a
                // missing key yields an empty code.
                Bundle bundle = data.getExtras();
                if (bundle!=null){
                    inviteCode = bundle.getString("inviteCode", "");
                    inviteCodeTxt.setText(inviteCode);
                }

            }
            if (requestCode == SETTING_PASSWORD) {
                // Re-reads the flag from the cache rather than trusting the result, so the label
                // and the next tap follow the stored state.
                isPasswordEmpty = DataCacheHelper.isPasswordEmpty();
                if (isPasswordEmpty){
                    settingPwdTxt.setText("设置密码");
                }else {
                    settingPwdTxt.setText("修改密码");
                }
            }

            if (requestCode == BIND_WECHAT) {
                String wechatUid = DataCacheHelper.getWechat_unionid();
                if (!TextUtils.isEmpty(wechatUid)) {
                    settingWechatTxt.setText("已绑定");
                } else {
                    settingWechatTxt.setText("未绑定");
                }
            }
        }
    }

}
