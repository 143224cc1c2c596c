/*
 * Lets an applicant type or scan an interview code, looks up the job behind it and opens that
 * job's details screen. The field may be prefilled from an "icode" extra. Submitting sends the
 * text to getinterviewjob, and the reply arrives later in onEventMainThread, which closes the
 * loading dialog and either starts JobDetailsActivity or shows a message for the error code. The
 * scan button starts the scanner, and the Intent it returns is launched by onActivityResult.
 */
package com.ixneza.ui.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.QRcode.ZbarScanActivity;
import com.ixneza.util.T;

public class InterviewCodeApplicantActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 输入口令编辑框
     */
    private EditText interviewInputEdit;
    /**
     * Captured when the submit button is pressed and read again when the lookup reply arrives, so
     * the details screen gets the code that was actually sent, even if the field has changed
     * since.
     */
    private String inputIcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervicecode_applicant);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("面试口令");

        findViewById(R.id.iv_interview_scan).findViewById(R.id.iv_interview_scan).setOnClickListener(this);
        interviewInputEdit = (EditText) findViewById(R.id.interviewInputEdit);
        findViewById(R.id.interviewSubmitBtn).setOnClickListener(this);
        // The hint gets a size span of 13 (the true flag makes it dip units) over its whole
        // length, from 0 to ss.length(); only the hint is resized, not the text the user types.
        SpannableString ss = new SpannableString(getResources().getString(R.string.interview_input_hint));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);
        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        interviewInputEdit.setHint(new SpannedString(ss));
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // getString returns null when the extra is absent, and a null text leaves the field
            // empty.
            interviewInputEdit.setText(bundle.getString("icode"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                hideKeyBoard(v);
                finish();
                break;
            case R.id.interviewSubmitBtn:
                hideKeyBoard(v);
                inputIcode = interviewInputEdit.getText().toString();
                // Only a truly empty field is rejected, with a toast and no request;
                // whitespace-only input passes TextUtils.isEmpty and is sent as it is.
                if(TextUtils.isEmpty(inputIcode)){
                    T.showShort("口令不能为空！");
                }else {
                    // The dialog shown here is hidden by the reply handler for both a lookup
                    // response and a failure event.
                    showDialog("加载中..");
                    HttpImpl.getInstance(this).getinterviewjob(inputIcode,"","", XtManager.getInstance().getUserid(),true);
                }
                break;
            case R.id.iv_interview_scan:
                //二维码
                startActivityForResult(new Intent(this, ZbarScanActivity.class).putExtra("type", 81), 81);
                break;
        }
    }

    @Override
    public void onEventMainThread(Object data){
        super.onEventMainThread(data);
        if(data instanceof GetInterviewJobResponse){
            // Every lookup reply hides the dialog first. Code 0 opens the job details with the job
            // id, handling flag and video fields from the reply, plus the submitted code. Codes -2
            // and -3 have their own messages, and any other code gets a generic one.
            hideDialog();
            GetInterviewJobResponse response = (GetInterviewJobResponse) data;
            if(response.getCode()==0){
                Intent intent = new Intent(this, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 71);
                bundle.putString("jobname","");
                bundle.putString("jobinfoid", response.getJobinfoid());
                bundle.putInt("ishandler", response.getIshandler());
                bundle.putString("videourl", response.getVideourl());
                bundle.putString("videoimg", response.getVideoimg());
                bundle.putString("icode",inputIcode);
                intent.putExtras(bundle);
                startActivityForResult(intent, 68);
            }else if(response.getCode()==-2){
                T.showShort("手机验证码错误");
            }else if(response.getCode()==-3){
                T.showShort("找不到该条面试码");
            }else {
                T.showShort("未查询到有效数据！");
            }
        }
        if(data instanceof FailedEvent){
            // The dialog is hidden for every failure event, but only type 106 shows a message.
            hideDialog();
            FailedEvent failedEvent = (FailedEvent) data;
            int type = failedEvent.getType();
            switch (type) {
                case 106:
                    T.showShort("未查询到有效数据！");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or without RESULT_OK are ignored. For the scanner, the returned
        // Intent is itself the next screen to open: a "requestCode" extra that is missing or -1
        // starts it plainly, otherwise it is started for a result under that code, e.g. 68.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 81:
                    int goalRequestCode = data.getIntExtra("requestCode", -1);
                    if (goalRequestCode == -1) {
                        startActivity(data);
                    } else {
                        startActivityForResult(data, goalRequestCode);
                    }
                    break;
            }
        }
    }
}
