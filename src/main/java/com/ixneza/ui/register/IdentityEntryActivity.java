/*
 * Lets the user pick one of three login identities (0 job seeker, 1 enterprise, 2 interviewer) and
 * routes onward from that choice. onCreate reads the cached user id, the stored identity and the
 * "isRegister" extra before building the view, because initView uses them to decide which
 * current-identity marker to show. A click records the identity through setLoginIdentity and then
 * either returns a result at once or sends an HttpImpl request. onEventMainThread handles the
 * reply and opens NewMainActivity, returns to the caller, or opens the matching profile-completion
 * screen. isRegister separates the first-time registration flow from a later identity switch.
 */
package com.ixneza.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewerResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.L;

/**
 * 选择身份界面
 */
public class IdentityEntryActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "IdentityEntryActivity";
    /**
     * Starts at -1, which matches no switch case. onClick overwrites it before any request, so the
     * response handler routes by the identity just clicked.
     */
    private int identityType = -1;//登录身份 0:求职者  1:企业  2:面试官
    private String userid;
    /**
     * Stays false when the intent has no extras, so that case is treated as an identity switch
     * rather than registration.
     */
    private boolean isRegister;
    private View layout_current_apply;//求职者当前身份
    private View layout_current_enterprise;//企业当前身份
    private View layout_current_interviewer;//面试官当前身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_identity);
        // Must run before initView, which reads isRegister and identityType.
        initData();
        initView();
    }

    private void initData() {
        userid = DataCacheHelper.getUserid();
        identityType = XtManager.getInstance().getLoginIdentity(this);
        L.i(TAG, "identityType = " + identityType);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRegister = bundle.getBoolean("isRegister", false);
        }
    }

    private void initView() {
        findViewById(R.id.layout_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("选择身份");

        findViewById(R.id.layout_indentity_apply).setOnClickListener(this);
        findViewById(R.id.layout_indentity_enterprise).setOnClickListener(this);
        findViewById(R.id.layout_indentity_interviewer).setOnClickListener(this);

        layout_current_apply = findViewById(R.id.layout_current_apply);
        layout_current_enterprise = findViewById(R.id.layout_current_enterprise);
        layout_current_interviewer = findViewById(R.id.layout_current_interviewer);

        // In the registration flow no identity is current yet, so no marker is made visible.
        // Otherwise exactly one marker is shown for 0, 1 or 2, and none for any other value such
        // as -1.
        if (!isRegister) {
            switch (identityType) {
                case 0:
                    layout_current_apply.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    layout_current_enterprise.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layout_current_interviewer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:

                // During registration there is no earlier screen to report back to, so back goes
                // to the main screen. When switching, the caller receives RESULT_OK.
                if (isRegister) {
                    finished();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.layout_indentity_apply:
                identityType = 0;
                setLoginIdentity();
                // During registration, routing waits for the user-info reply. When switching, user
                // info is fetched only if nothing is cached, and the screen returns at once
                // without waiting for that reply.
                if (isRegister) {
                    createDialog();
                    HttpImpl.getInstance(this).getUserInfo(userid, true);
                } else {
                    if (DataCacheHelper.getUserInfo() == null) {
                        HttpImpl.getInstance(this).getUserInfo(userid, true);
                    }
                    goback();
                }

                break;
            case R.id.layout_indentity_enterprise:
                identityType = 1;
                setLoginIdentity();
                // When switching to enterprise, the screen returns without fetching user info.
                if (isRegister) {
                    createDialog();
                    HttpImpl.getInstance(this).getUserInfo(userid, true);
                } else {
                    goback();
                }

                break;
            case R.id.layout_indentity_interviewer:
                identityType = 2;
                setLoginIdentity();
                // In both flows the interviewer choice waits for the server, and routing happens
                // when GetInterviewerResponse arrives. The jobs request gets no handling on this
                // screen.
                createDialog();
                HttpImpl.getInstance(this).getInterviewer(userid, true);
                HttpImpl.getInstance(this).getInterviewerJobs(userid, true);
                break;
        }
    }

    /**
     * 设置登录身份
     */
    private void setLoginIdentity() {
        XtManager.getInstance().setLoginIdentity(this, identityType);
        // The identity-change flag is true only when an existing user switches identity, and false
        // during registration.
        if (isRegister) {
            XtManager.getInstance().setIdentityChange(false);
        } else {
            XtManager.getInstance().setIdentityChange(true);
        }
        HttpImpl.getInstance(this).setLoginIdentity(userid, identityType, true);
    }

    /**
     * 返回上一页
     */
    private void goback() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 到下一页
     */
    private void toNextActivity() {
        // During registration the flow ends on the main screen. Otherwise the choice is reported
        // back as RESULT_OK.
        if (isRegister) {
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            goback();
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the layout_back handling. super.onKeyDown is still called afterwards, and its
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRegister) {
                finished();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event, including events this screen did not
        // request.
        hideProgressDialog();

        if (event instanceof GetUserInfoResponse) {
            GetUserInfoResponse response = (GetUserInfoResponse) event;
            // If the code is non-zero, nothing happens beyond hiding the dialog, and the user
            // stays on this screen.
            if (response.getCode() == 0) {
                boolean isCompleteUser = XtManager.getInstance().isCompleteUser();
                if (isCompleteUser) {
                    toNextActivity();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userid", userid);
                    intent.putExtra("isRegister", isRegister);
                    // An incomplete profile goes to the form for the chosen identity, with userid
                    // and isRegister passed along. Identity 2 takes neither branch here because
                    // its reply is a GetInterviewerResponse.
                    if (identityType == 0) {
                        intent.setClass(IdentityEntryActivity.this, RegisterInfoActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (identityType == 1) {
                        intent.setClass(IdentityEntryActivity.this, RegisterEnterpriseActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }

        if (event instanceof GetInterviewerResponse) {
            // The response code is not checked here. Completeness comes from DataCacheHelper
            // instead.
            boolean isComplete = DataCacheHelper.isCompleteInterview();
            if (isComplete) {
                toNextActivity();
            } else  {
                Intent intent = new Intent(this, InterviewRegisterActivity.class);
                intent.putExtra("userid", userid);
                intent.putExtra("isRegister", isRegister);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // On an OK result for request 1001, the identity is re-read from XtManager. All three
            // markers are hidden first, so at most the one matching 0, 1 or 2 stays visible.
            if (requestCode == 1001) {
                identityType = XtManager.getInstance().getLoginIdentity(this);
                layout_current_apply.setVisibility(View.GONE);
                layout_current_enterprise.setVisibility(View.GONE);
                layout_current_interviewer.setVisibility(View.GONE);
                switch (identityType) {
                    case 0:
                        layout_current_apply.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        layout_current_enterprise.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layout_current_interviewer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void finished() {
        // Used by the back paths in the registration flow. It opens the main screen and closes
        // this one instead of returning a result.
        Intent intents = new Intent(this, NewMainActivity.class);
        startActivity(intents);
        IdentityEntryActivity.this.finish();
    }
}
