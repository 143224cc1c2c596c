/*
 * Runs the settings screen: each row's tap opens a screen, shows a dialog or shows a placeholder
 * message. Password change and role switching need a login first. The role switch flips the stored
 * "poor" flag between applicant and recruitment modes. Cache clearing deletes webview databases,
 * the cache directory and the user's directory, then refreshes the size label, which onResume also
 * refreshes. Logout runs mService.ologout on a background thread and then uses mHandler on the
 * main thread to clear the push alias, open NewMainActivity and close this screen.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixneza.activity.AboutActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.util.Set;

public class NewSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What value for alias-retry messages; the logout message uses the literal 1, so the two never
     * collide.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private String cachepath;
    private TextView settingPhoneTxt, settingEmailTxt, settingClearTxt, settingSwitchTxt;
    private boolean poor;
    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity, which
     * lets the logout thread hand UI work back through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Retries with an empty alias every time; the alias carried in msg.obj is not
                    // read.
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);
                    break;
                case 1:
                    // Clears the alias, then leaves for the main screen with the "loginupdate"
                    // extra and closes settings; the dialog is dismissed last.
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);
                    doStartActivity(NewMainActivity.class);
                    finish();
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 6002 starts a retry, and each retry reports back here, so retries keep
            // coming until some other code is returned.
            switch (code) {
                case 6002:
                    // 延迟 1 秒后重试设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    break;
            }
        }

    };
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("设置");
        settingPhoneTxt = (TextView) findViewById(R.id.settingPhoneTxt);
        settingPhoneTxt.setOnClickListener(this);
        // Shows the stored account; onActivityResult reads the same "account" key after a phone
        // change.
        settingPhoneTxt.setText(PreferenceUtils.getPrefString(this, "account", ""));
        settingEmailTxt = (TextView) findViewById(R.id.settingEmailTxt);
        settingEmailTxt.setOnClickListener(this);
        findViewById(R.id.settingPswTxt).setOnClickListener(this);
        settingClearTxt = (TextView) findViewById(R.id.settingClearTxt);
        settingClearTxt.setOnClickListener(this);
        findViewById(R.id.settingPraiseTxt).setOnClickListener(this);
        findViewById(R.id.settingAboutTxt).setOnClickListener(this);
        settingSwitchTxt = (TextView) findViewById(R.id.settingSwitchTxt);
        settingSwitchTxt.setOnClickListener(this);
        findViewById(R.id.settingLogoutBtn).setOnClickListener(this);
    }

    private void initData() {
        bindService();
        // With no stored value the flag is true, so the applicant label is shown.
        poor = PreferenceUtils.getPrefBoolean(this, "poor", true);
        if (poor) {
            settingSwitchTxt.setText(getResources().getString(R.string.setting_applicant));
        } else {
            settingSwitchTxt.setText(getResources().getString(R.string.setting_recruitment));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton://返回
                finish();
                break;
            case R.id.settingPswTxt://修改密码
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                    return;
                }
                doStartActivity(ModifyPwdActivity.class);
                break;
            case R.id.settingLogoutBtn://退出登录
                logout();
                break;
            case R.id.settingPhoneTxt://修改手机号
                // Request code 87 must match the case in onActivityResult, or the phone label is
                // not refreshed.
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class), 87);
                break;
            case R.id.settingEmailTxt://邮箱
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingClearTxt://清除缓存
                clearCacheSize();
                break;
            case R.id.settingPraiseTxt://夸夸我
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingAboutTxt://关于
                doStartActivity(AboutActivity.class);
                break;
            case R.id.settingSwitchTxt://切换状态
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                    return;
                }
                final QuitDialog dialog = new QuitDialog();
                // The dialog names the mode the user would switch to, the opposite of the label
                // shown now.
                dialog.show(this, "切换到我要" + (poor ? getResources().getString(R.string.setting_recruitment) : getResources().getString(R.string.setting_applicant)), new QuitDialog.ResultLIstener() {

                    @Override
                    public void OK() {
                        dialog.dismiss();
                        // Flips the mode and saves it, together with a "user_change" marker,
                        // before the label and message are updated.
                        poor = !poor;
                        PreferenceUtils.setPrefBoolean(NewSettingActivity.this, "user_change", true);
                        PreferenceUtils.setPrefBoolean(NewSettingActivity.this, "poor", poor);
                        if (poor) {
                            settingSwitchTxt.setText(getResources().getString(R.string.setting_applicant));
                            T.showShort("已经切换到求职界面");
                        } else {
                            settingSwitchTxt.setText(getResources().getString(R.string.setting_recruitment));
                            T.showShort("已经切换到招聘界面");
                        }
                        // Asks XtManager to reload account data for the new mode, then closes the
                        // screen.
                        XtManager.getInstance().checkAllInfo();
                        finish();
                    }

                    @Override
                    public void Cancel() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Every screen opened this way, including the main screen after logout, receives "loginupdate"
     * set to true.
     */
    private void doStartActivity(Class<?> newClass) {
        Intent intent = new Intent(this, newClass);
        intent.putExtra("loginupdate", true);
        startActivity(intent);
    }

    /**
     * 清除缓存文件
     */
    private void clearCacheSize() {
        final QuitDialog clearDialog = new QuitDialog();
        clearDialog.show(this, "确认是否清空？", new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                // Webview databases are deleted by name through the activity's context before the
                // file caches are cleared.
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                // Passes the current time to ClearUtil together with the app cache directory.
                ClearUtil.clearCacheFloder(getCacheDir(), System.currentTimeMillis());
                File file = new File(cachepath);
                // cachepath is set by refreshCacheSize, which runs in onResume, so it is filled
                // before this dialog can be confirmed.
                if (file.exists()) {
                    ClearUtil.delAllFile(cachepath);
                    // 清理后，没有缓存文件
                    File[] files = file.listFiles();
                    // The message shows only if the directory can still be listed and now has no
                    // entries; otherwise the refreshed size is the only feedback.
                    if (files != null && files.length == 0) {
                        T.showShort(NewSettingActivity.this, "已清理");
                    }
                }
                refreshCacheSize();
            }

            @Override
            public void Cancel() {
                // 取消
                clearDialog.dismiss();
            }
        });
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        // The directory is worked out again on each call from the current user id, so it follows
        // an account change.
        cachepath = XtManager.getInstance().getUserDir(XtManager.getInstance().getUserid());
        File file = new File(cachepath);
        if (file.exists()) {
            try {
                long fileSize = ImageUtil.getFileSize(file);
                // Sizes above zero are formatted by ImageUtil; zero shows "0.00B". If the
                // directory is missing or sizing throws, the label keeps its old text.
                if (fileSize > 0) {
                    settingClearTxt.setText(ImageUtil.FormatFileSize(fileSize));
                } else {
                    settingClearTxt.setText("0.00B");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logout() {
        final QuitDialog logoutDialog = new QuitDialog();
        logoutDialog.show(this, "确认退出应用吗？",
                new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        if (mService != null) { // 服务已绑定时才执行退出
                            // The progress dialog is created and shown only once; a second
                            // confirmation reuses the existing instance without showing it again.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(NewSettingActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                progressDialog.setContentView(R.layout.loginout_progress);
                            }
                            // The ologout call runs off the main thread; the empty message with
                            // what 1 then sends the UI steps back through mHandler.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    mService.ologout(true);
                                    mHandler.sendEmptyMessage(1);
                                }
                            }.start();
                            // Runs right away on the main thread, while the background logout may
                            // still be in progress.
                            GlideUtils.clearMemory(getApplicationContext());
                        }
                    }

                    @Override
                    public void Cancel() {
                        // 取消
                        logoutDialog.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the phone label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 87:
                    settingPhoneTxt.setText(PreferenceUtils.getPrefString(this, "account", ""));
                    break;
            }
        }
    }
}
