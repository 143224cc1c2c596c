/*
 * Collects a name, job intention and password, then submits them with the phone number from the
 * launch extras. On a success or already-registered reply, it opens JobDetailsActivity and closes
 * itself. initData stores the job and interview extras in fields, and these are forwarded
 * unchanged to the next screen along with the user id from the reply. The click handler validates
 * the input and starts the request, and onEventMainThread handles the reply.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.SetPublicInterviewerInfoResponse;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;

/**
 * 面试口令
 */

public class InterviewBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private String jobname;
    private EditText info_user;
    private EditText info_intention;
    private EditText info_pwd;
    private LoadingView mloadingView;
    /**
     * These three fields are filled by isCheckEmpty on each submit and read by the request
     * afterwards, so isCheckEmpty must run first.
     */
    private String intentionInput;
    private String pwdInput;
    private String userInput;
    private String jobinfoid;
    private String phone;
    /**
     * Forwarded as an int; it is 0 when the extra is missing.
     */
    private int ishandler;
    private String qcode, icode;
    private String videourl;
    private String videoimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_baseinfo);
        initView();
        initData();
    }

    /**
     * A missing bundle only shows a message; the fields stay null and are later forwarded as
     * nulls.
     */
    private void initData() {
        mContext = this;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) {
            T.showShort("未能找到面试信息");
        } else {
            jobname = mBundle.getString("jobname");
            jobinfoid = mBundle.getString("jobinfoid");
            phone = mBundle.getString("phone");
            ishandler = mBundle.getInt("ishandler");
            qcode = mBundle.getString("qcode");
            icode = mBundle.getString("icode");
            videourl = mBundle.getString("videourl");
            videoimg = mBundle.getString("videoimg");


        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView) (findViewById(R.id.title))).setText("基本信息");
        info_user = (EditText) findViewById(R.id.info_user);
        info_intention = (EditText) findViewById(R.id.info_intention);
        info_pwd = (EditText) findViewById(R.id.info_pwd);
        findViewById(R.id.info_button).setOnClickListener(this);
        mloadingView = (LoadingView) findViewById(R.id.mloadingView);

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is hidden for every event, including events this screen does not handle.
        hideProgressDialog();
        if (event instanceof SetPublicInterviewerInfoResponse) {
            SetPublicInterviewerInfoResponse response = (SetPublicInterviewerInfoResponse) event;
            Intent intent = new Intent(mContext, JobDetailsActivity.class);
            Bundle bundle = new Bundle();
            // 68 and 72 are passed as the mode and isLogin extras, and 68 is also the request code
            // used below.
            bundle.putInt("mode", 68);
            bundle.putInt("isLogin", 72);
            bundle.putString("jobname", jobname);
            bundle.putString("jobinfoid", jobinfoid);
            bundle.putString("phone", phone);
            bundle.putInt("ishandler", ishandler);
            bundle.putString("icode", icode);
            bundle.putString("qcode", qcode);
            bundle.putString("videourl", videourl);
            bundle.putString("videoimg", videoimg);


            // The user id comes from the reply, which is why the bundle is built here rather than
            // before the request.
            bundle.putString("userid", response.getUserid());
            intent.putExtras(bundle);
            // Code 0 (saved) and code 1 (already registered) both continue to job details; any
            // other code stays on this screen so the user can try again.
            if (response.getCode() == 0) {


                T.showShort("编辑共有面试口令答题者信息成功");


                startActivityForResult(intent, 68);
                // This screen closes right after opening job details.
                finish();
            } else if (response.getCode() == 1) {
                T.showShort("该用户已注册");
                startActivityForResult(intent, 68);
                finish();
            } else {
                T.showShort("编辑共有面试口令答题者信息失败");

            }
        }
    }

    /**
     * 输入框是否为空
     */
    private boolean isCheckEmpty() {
        // Reads all three boxes into fields without trimming, so whitespace-only input counts as
        // filled.
        userInput = info_user.getText().toString();
        intentionInput = info_intention.getText().toString();
        pwdInput = info_pwd.getText().toString();
        if (TextUtils.isEmpty(userInput) || TextUtils.isEmpty(intentionInput) || TextUtils.isEmpty(pwdInput))
            return true;
        else
            return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                hideKeyBoard(v);
                finish();
                break;
            case R.id.info_button:
                if (isCheckEmpty()) {
                    T.showShort(this, "输入框不能为空！");
                } else if (pwdInput.length() < 6) {
                    T.showShort(this, "密码格式有误，至少6位！");
                } else {
                    createDialog();
                    // The phone number comes from the launch extras, not from an input box.
                    HttpImpl.getInstance(mContext).setpublicinterviewerinfo(phone, userInput, intentionInput, pwdInput, true);
                }
                break;
        }
    }
}
