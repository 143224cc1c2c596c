/*
 * Signs in to an interview by code. The phone number is first verified by SMS, then the interview
 * code, phone number and SMS pin are checked against the server. Getting the SMS code is a
 * two-step chain: getToken is sent first, and its token is passed to getMsgCode. After the check
 * succeeds, the reply decides where to go: a registered phone opens job details, while an
 * unregistered one opens InterviewBaseInfoActivity with the same extras. getCodeBtn is disabled
 * while a code request is pending and re-enabled on every reply or on failure types 5 and 162.
 */
package com.ixneza.ui.interview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.CountTimer;
import com.ixneza.util.T;

/**
 * 口令面试登录
 */
public class InterviewCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText interviewCodeEdit, phoneEdit, pinEdit;
    private Button getCodeBtn, checkBtn;
    /**
     * phone is overwritten by both buttons; the SMS request uses the value captured when
     * getCodeBtn was pressed.
     */
    private String phone, icode, pin;
    private String userid;
    private int ishandler;
    private String videourl;
    private String videoimg;
    /**
     * Stays "" until a successful job lookup sets it.
     */
    private String jobinfoid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_code);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
       // Re-read on each resume so the check sends the current user id, or whatever XtManager
       // holds if no one is signed in.
       userid= XtManager.getInstance().getUserid();
    }
    private void initView() {
        this.findViewById(R.id.title_left_btn).setOnClickListener(this); // UI的左边的返回键事件
        interviewCodeEdit = (EditText) findViewById(R.id.interviewCodeEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        pinEdit = (EditText) findViewById(R.id.pinEdit);

        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        getCodeBtn.setOnClickListener(this);
        checkBtn = (Button) findViewById(R.id.checkBtn);
        checkBtn.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // Every event closes the progress dialog first, so each branch below only deals with its
        // result.
        hideProgressDialog();
        if(object instanceof GetTokenResponse){
            GetTokenResponse mResponse= (GetTokenResponse) object;
            if(mResponse.getCode()==0){
                //执行获取验证码
                HttpImpl.getInstance(this).getMsgCode(phone,0, mResponse.getTokenstr(),true);
            }else{
                T.showShort("获取验证码token失败");
                getCodeBtn.setEnabled(true);
            }
        }
        if (object instanceof GetMsgCodeResponse) {
            GetMsgCodeResponse mResponse = (GetMsgCodeResponse) object;
            // Re-enabled for every code reply before the switch, so even the error codes let the
            // user try again.
            getCodeBtn.setEnabled(true);
            switch (mResponse.getCode()) {
                case -6:
                    T.showShort("时效字符串无效");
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
                case -1:
                    T.showShort("获取验证码失败！");
                    break;
                case 0:
                    //开始验证码倒计时
                    CountTimer.startTimer(getCodeBtn, "重新获取");
                    T.showShort(this, "验证码获取成功！");
                    break;
                default:
                    T.showShort("获取验证码失败！");
                    break;
            }
        } else if (object instanceof GetInterviewJobResponse) {
            GetInterviewJobResponse mResponse = (GetInterviewJobResponse) object;

            if (mResponse.getCode() == 0) {
                ishandler = mResponse.getIshandler();
                videourl = mResponse.getVideourl();
                videoimg = mResponse.getVideoimg();

                jobinfoid = mResponse.getJobinfoid();
                // One bundle serves both destinations; qcode carries the SMS pin and icode the
                // interview code.
                Bundle bundle =new Bundle();
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 72);
                bundle.putString("jobname", "");
                bundle.putString("jobinfoid", jobinfoid);
                bundle.putString("phone", phone);
                bundle.putString("qcode", pin);
                bundle.putInt("ishandler", ishandler);
                bundle.putString("icode", icode);
                bundle.putString("videourl", videourl);
                bundle.putString("videoimg", videoimg);

                // Only isregist 1 or 0 leads anywhere; any other value gives no feedback.
                if (mResponse.getIsregist() == 1) {//注册，跳转到岗位详情
                    Intent intent =new Intent(this, JobDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 68);
                } else if (mResponse.getIsregist() == 0) {//没注册
                    Intent intent =new Intent(this, InterviewBaseInfoActivity.class);
                    intent.putExtras(bundle);
                    // Plain startActivity is used here, because InterviewBaseInfoActivity forwards
                    // to job details itself and then finishes.
                    startActivity(intent);
                }
            } else if (mResponse.getCode() == -2) {
                T.showShort("手机验证码错误");
            } else if (mResponse.getCode() == -3) {
                T.showShort("找不到该条面试码");
            } else {
                T.showShort(this, "获取面试职位信息失败！");
            }
        }
        if (object instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent event = (FailedEvent) object;
            // Types 5 and 162 are the code-request failures and re-enable the button; type 106 is
            // the job check, which never disabled it.
            switch (event.getType()) {
                case 5:
                    T.showShort(this, "获取验证码失败！");
                    getCodeBtn.setEnabled(true);
                    break;
                case 106:
                    T.showShort(this, "验证面试职位信息失败！");
                    break;
                case 162:
                    T.showShort("获取验证码token失败");
                    getCodeBtn.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                hideKeyBoard(v);
                break;
            case R.id.getCodeBtn:
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showLong(this, "手机号码不能为空");
                } else if (phone.length() != 11) {
                    T.showLong(this, "手机号码错误");
                } else {
                    // Disabled so a second tap cannot start another token and SMS chain before
                    // this one replies.
                    getCodeBtn.setEnabled(false);
                    createDialog();
                    HttpImpl.getInstance(this).getToken(phone,0,true);
                }
                break;
            case R.id.checkBtn:
                icode = interviewCodeEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                pin = pinEdit.getText().toString();
                if (TextUtils.isEmpty(icode)) {
                    T.showShort("面试口令不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    T.showShort("手机号不能为空");
                } else if (TextUtils.isEmpty(pin)) {
                    T.showShort("验证码不能为空");
                } else {
                    createDialog();
                    // The check sends userid as read in onResume, alongside the three typed
                    // values.
                    HttpImpl.getInstance(this).getinterviewjob(icode, phone, pin,userid, true);
                }
                break;
        }
    }
}
