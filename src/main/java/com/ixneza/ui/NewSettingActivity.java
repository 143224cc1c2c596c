/*
 * Runs the settings screen: account, password, cache clearing, identity switching and logout.
 * Cache size is recomputed in onResume, which also stores the user directory path that the
 * clear-cache confirmation later deletes. Logout runs the service logout on a worker thread. It
 * then sends message 1 to mHandler, which clears the push alias, reopens the main screen and
 * closes this one. Results from the phone-change and identity-switch screens come back through
 * onActivityResult, and a successful identity switch refreshes shared state and finishes the
 * activity.
 */
package com.ixneza.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.util.ImageUtil;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.ui.setting.ModifyPhoneActivity;
import com.ixneza.ui.setting.ModifyPwdActivity;
import com.ixneza.ui.setting.about.AboutActivity;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.util.Set;

public class NewSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The what-code mAliasCallback uses to ask for another alias-clearing attempt.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private TextView settingPhoneTxt;
    private TextView settingEmailTxt;
    private TextView settingClearTxt;
    private TextView settingSwitchTxt;
    /**
     * The login identity read from XtManager: 0 and 1 pick the two string resources, and any other
     * value shows the interviewer label.
     */
    private int identityInt;
    private static final int SWITCH_IDENTITY = 100;
    /**
     * The current user's directory, set by refreshCacheSize(). The clear-cache confirmation builds
     * a File from it, so refreshCacheSize() must have run first, which onResume ensures.
     */
    private String cachepath;

    /**
     * Both cases clear the alias by passing an empty string. Message 1 comes from the logout
     * thread and also opens the main screen, finishes this activity and dismisses the logout
     * progress dialog, so it assumes logout() created that dialog.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);
                    break;
                case 1:
                    JPushInterface.setAlias(NewSettingActivity.this, "", mAliasCallback);

                    doStartActivity(NewMainActivity.class);
                    finish();
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Only code 6002 is acted on: it schedules another alias-clearing attempt one second later.
     * Every other result is dropped.
     */
    final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    break;
            }
        }
    };
    /**
     * Created lazily by logout() on its first confirmed run and reused afterwards. It is not
     * cancelable, so it stays up until message 1 dismisses it.
     */
    ProgressDialog progressDialog=null;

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

        settingPhoneTxt=(TextView)findViewById(R.id.settingPhoneTxt);
        settingPhoneTxt.setOnClickListener(this);
        // Shows the account saved at login, or an empty label when none has been stored.
        settingPhoneTxt.setText(PreferenceUtils.getPrefString(this,"account",""));
        settingEmailTxt=(TextView)findViewById(R.id.settingEmailTxt);
        settingEmailTxt.setOnClickListener(this);
        findViewById(R.id.settingPswTxt).setOnClickListener(this);

        //清除缓存
        settingClearTxt = (TextView) findViewById(R.id.settingClearTxt);
        settingClearTxt.setOnClickListener(this);

        //给个好评
        findViewById(R.id.settingPraiseTxt).setOnClickListener(this);

        //关于
        findViewById(R.id.settingAboutTxt).setOnClickListener(this);

        //切换身份
        settingSwitchTxt = (TextView) findViewById(R.id.settingSwitchTxt);
        settingSwitchTxt.setOnClickListener(this);

        //退出按钮
        findViewById(R.id.settingLogoutBtn).setOnClickListener(this);
    }

    /**
     * Binds the service that logout() uses through mService, and labels the identity switch from
     * the stored login identity.
     */
    private void initData() {
        bindService();
        identityInt = XtManager.getInstance().getLoginIdentity(this);
        if(identityInt == 0){
            settingSwitchTxt.setText(getResources().getString(R.string.setting_applicant));
        }else if(identityInt == 1){
            settingSwitchTxt.setText(getResources().getString(R.string.setting_recruitment));
        }else {
            settingSwitchTxt.setText("面试官");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.settingPswTxt:
                // Without a login, tapping here opens the login prompt instead of the password
                // screen.
                if(!XtManager.getInstance().isLogin()){
                    showLoginDlg(this);
                }else {
                    doStartActivity(ModifyPwdActivity.class);
                }
                break;
            case R.id.settingLogoutBtn:
                logout();
                break;
            case R.id.settingPhoneTxt:
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class),87);
                break;
            case R.id.settingEmailTxt:
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingClearTxt:
                clearCacheSize();
                break;
            case R.id.settingPraiseTxt:
                T.showShort("此功能还在开发中");
                break;
            case R.id.settingAboutTxt:
                doStartActivity(AboutActivity.class);
                break;
            case R.id.settingSwitchTxt:
                if(!XtManager.getInstance().isLogin()){
                    showLoginDlg(this);
                }else {
                    Intent intent = new Intent(this,IdentityEntryActivity.class);
                    startActivityForResult(intent, SWITCH_IDENTITY);
                }
                break;
        }
    }

    /**
     * Starts the target activity with the extra loginupdate set to true.
     */
    private void doStartActivity(Class<?> newClass) {
        Intent intent = new Intent(this, newClass);
        intent.putExtra("loginupdate", true);
        startActivity(intent);
    }

    /**
     * After confirmation, it deletes the two WebView databases and clears the cache directory,
     * passing the current time. It then deletes the files under cachepath and shows a toast only
     * when the directory is empty afterwards. Finally it recomputes the size label. When cachepath
     * does not exist, only the database and cache-directory steps run.
     */
    private void clearCacheSize() {
        final QuitDialog clearDialog = new QuitDialog();
        clearDialog.show(this, "确认是否清空？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                // 清空db
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                ClearUtil.clearCacheFloder(getCacheDir(), System.currentTimeMillis());

                File file=new File(cachepath);
                if(file.exists()){
                    ClearUtil.delAllFile(cachepath);
                    File []files=file.listFiles();
                    if(files!=null&&files.length==0){
                        T.showShort(NewSettingActivity.this,"已清理");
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
     * Recomputes the user directory path from the current user id and shows its size. A size of
     * zero shows "0.00B". If the directory does not exist, the label keeps its old text. Errors
     * from the size calculation are printed and leave the label unchanged.
     */
    private void refreshCacheSize() {
        cachepath = XtManager.getInstance().getUserDir(XtManager.getInstance().getUserid());
        File file=new File(cachepath);
        if(file.exists()){
            try {
                long size = ImageUtil.getFileSize(file);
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

    /**
     * After confirmation, and only when the service is bound, it shows a progress dialog and runs
     * the service logout on a worker thread, then sends message 1 so the UI steps happen on the
     * main thread. Glide's memory cache is cleared right away, without waiting for the thread.
     * When mService is null, confirming does nothing.
     */
    private void logout() {
        final QuitDialog logoutDialog = new QuitDialog();
        logoutDialog.show(this, "确认退出应用吗？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                if(mService != null){
                    if(progressDialog==null){
                        progressDialog = new ProgressDialog(NewSettingActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.loginout_progress);
                    }
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            mService.ologout(true);
                            mHandler.sendEmptyMessage(1);
                        }
                    }.start();
                    GlideUtils.clearMemory(getApplicationContext());
                }
            }

            @Override
            public void Cancel() {
                logoutDialog.dismiss();
            }
        });



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when OK. Request 87, from the phone-change screen, reloads the
        // saved account into the phone label.
        if (resultCode==RESULT_OK){
            if (requestCode==87){
                settingPhoneTxt.setText(PreferenceUtils.getPrefString(this,"account",""));
            }
            // After an identity switch, it relabels the switch entry from the new identity. For
            // identity 1, if company info is missing, it requests the enterprise page, passing the
            // current user id as both ids. It then has XtManager check all info, flags that ads
            // need fetching again, and closes the screen.
            if(requestCode == SWITCH_IDENTITY){
                String enterpriseID = XtManager.getInstance().getUserid();
                identityInt = XtManager.getInstance().getLoginIdentity(this);
                if(identityInt == 0){
                    settingSwitchTxt.setText(getResources().getString(R.string.setting_applicant));
                }else if(identityInt == 1){
                    settingSwitchTxt.setText(getResources().getString(R.string.setting_recruitment));
                }else {
                    settingSwitchTxt.setText("面试官");
                }

                //获取公司信息
                if(identityInt == 1 && XtManager.getInstance().getCompanyInfo() == null){
                    HttpImpl.getInstance(this).getenterprisepage(enterpriseID, enterpriseID, "", true);
                }
                XtManager.getInstance().checkAllInfo();
                AdManager.getInstance(getApplicationContext()).setNeedGetAd(true);
                finish();
            }
        }
    }
}
