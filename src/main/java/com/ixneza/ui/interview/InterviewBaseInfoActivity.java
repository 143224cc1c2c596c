/*
 * Collects a name, an intention and a password for an answerer who has not registered yet, then
 * sends them to the server together with the phone number passed in. initData copies the job and
 * interview extras from the launching intent into fields. onClick validates the form and sends
 * setpublicinterviewerinfo. onEventMainThread forwards those stored extras, plus the userid
 * returned by the server, to job details when the reply code is 0 or 1, then closes this form.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.SetPublicInterviewerInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;

public class InterviewBaseInfoActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private EditText info_user, info_intention, info_pwd;
    /**
     * Filled by isCheckEmpty, so they hold the form's latest text only after a submit click.
     */
    private String userInput, intentionInput, pwdInput;
    private LoadingView mloadingView;
    private String jobinfoid;
    private String jobname;
    private String phone;
    private int ishandler;
    private String icode;
    private String qcode;
    private String videourl;
    private String videoimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_baseinfo);
        initView();
        initData();
    }

    private void initData() {
        // mContext is set here rather than in initView; the submit request and the reply handler
        // both use it.
        mContext = InterviewBaseInfoActivity.this;
        Bundle mBundle=getIntent().getExtras();
        // Without extras every field stays null and ishandler stays 0, so a later submit sends a
        // null phone.
        if(mBundle==null){
            T.showShort("未能找到面试信息");
        }else {
            jobname=mBundle.getString("jobname");
            jobinfoid=mBundle.getString("jobinfoid");
            phone=mBundle.getString("phone");
            // getInt returns 0 when the key is absent.
            ishandler=mBundle.getInt("ishandler");
            qcode=mBundle.getString("qcode");
            icode=mBundle.getString("icode");
            videourl=mBundle.getString("videourl");
            videoimg=mBundle.getString("videoimg");
        }
    }

    private void initView() {
        this.findViewById(R.id.title_left_btn).setOnClickListener(this); // UI的左边的返回键事件
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("基本信息");
        info_user = (EditText) findViewById(R.id.info_user);
        info_intention = (EditText) findViewById(R.id.info_intention);
        info_pwd = (EditText) findViewById(R.id.info_pwd);
        findViewById(R.id.info_button).setOnClickListener(this);
        mloadingView = (LoadingView) findViewById(R.id.mloadingView);
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // The progress dialog is hidden for any event, including events this screen does not
        // handle.
        hideProgressDialog();
        if (object instanceof SetPublicInterviewerInfoResponse) {
            SetPublicInterviewerInfoResponse response = (SetPublicInterviewerInfoResponse) object;
            // The intent is built before the code is checked because codes 0 and 1 both forward
            // it.
            Intent intent =new Intent(mContext, JobDetailsActivity.class);
            Bundle bundle =new Bundle();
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
            bundle.putString("userid", response.getUserid());
            intent.putExtras(bundle);
            if (response.getCode() == 0) {
                T.showShort("编辑共有面试口令答题者信息成功");
                startActivityForResult(intent, 68);
                finish();
            } else if (response.getCode() == 1) {
                T.showShort("该用户已注册");
                startActivityForResult(intent, 68);
                // finish removes this form, so going back from job details returns to the
                // code-entry screen.
                finish();
            } else {
                T.showShort("编辑共有面试口令答题者信息失败");
            }
        }
    }

    /**
     * Stores the three inputs into fields and returns true if any one is empty; onClick relies on
     * it running first so pwdInput is set.
     */
    private boolean isCheckEmpty() {
        userInput = info_user.getText().toString();
        intentionInput = info_intention.getText().toString();
        pwdInput = info_pwd.getText().toString();

        return TextUtils.isEmpty(userInput) ||
                TextUtils.isEmpty(intentionInput) || TextUtils.isEmpty(pwdInput);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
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
                    // The phone number comes from the launching intent, not from this form.
                    HttpImpl.getInstance(mContext).setpublicinterviewerinfo(
                            phone, userInput, intentionInput, pwdInput, true);
                }
                break;
        }
    }
}
