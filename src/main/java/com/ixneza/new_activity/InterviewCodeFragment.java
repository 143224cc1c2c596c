/*
 * Lets the user enter or scan an interview code and opens the matching job details. The layout is
 * inflated once in onCreate and reused, and onActivityCreated wires the views before filling the
 * input from the "icode" argument. Submitting sends the code with the current user id through
 * HttpImpl. The reply arrives in onEventMainThread as a GetInterviewJobResponse or FailedEvent,
 * which closes the loading dialog and then either opens JobDetailsActivity or shows a message. The
 * scan controls start CaptureActivity, and onActivityResult reads its "result" JSON to open the
 * job by its id.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewCodeFragment extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private EditText interviewInputEdit;
    /**
     * Holds the code as it was submitted, so the response handler forwards that value as "icode"
     * even if the input is edited while the request is pending.
     */
    private String inputIcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept for the fragment's lifetime, so onCreateView can
        // return the same view each time it is called.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.activity_intervicecode_applicant,null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the kept view is still attached to an earlier container, that container's children
        // are removed so the view can be attached again; a view that already has a parent cannot
        // be added to another.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if(p != null){
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData writes into interviewInputEdit, which initView
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            interviewInputEdit.setText(bundle.getString("icode"));
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mMainView.findViewById(R.id.aboveLayout).setVisibility(View.GONE);
        mMainView.findViewById(R.id.interviewQdCodeImage).setOnClickListener(this);
        mMainView.findViewById(R.id.interviewQdCodeTxt).setOnClickListener(this);
        mMainView.findViewById(R.id.interviewSubmitBtn).setOnClickListener(this);
        interviewInputEdit=(EditText) mMainView.findViewById(R.id.interviewInputEdit);

        // The whole hint is set to 13dp, since the second AbsoluteSizeSpan argument marks the size
        // as density-independent, so the hint can be smaller than typed text.
        SpannableString ss = new SpannableString(getResources().getString(R.string.interview_input_hint));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        interviewInputEdit.setHint(new SpannedString(ss));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.interviewSubmitBtn:
                hideKeyBoard(view);
                // Empty input is rejected with a toast and sends nothing; otherwise the loading
                // dialog stays up until onEventMainThread gets a reply.
                inputIcode = interviewInputEdit.getText().toString();
                if (TextUtils.isEmpty(inputIcode)) {
                    T.showShort("口令不能为空！");
                } else {
                    showDialog("加载中..");
                    HttpImpl.getInstance(getActivity()).getinterviewjob(inputIcode,"","", XtManager.getInstance().getUserid(),true);
                }
                break;
            case R.id.interviewQdCodeImage:
            case R.id.interviewQdCodeTxt:
                // Both scan controls share this branch, and 81 is both the "type" extra and the
                // request code that onActivityResult matches as 0x51.
                Intent intent=new Intent(getActivity(),CaptureActivity.class);
                intent.putExtra("type", 81);
                startActivityForResult(intent, 81);
                break;
        }
    }



    /***
     * 更新ui
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Only a code of 0 opens the job; -2 and -3 each get their own message, and any other code
        // gets the generic no-data message.
        if (event instanceof GetInterviewJobResponse) {
            hideDialog();
            GetInterviewJobResponse response = (GetInterviewJobResponse) event;
            if (response.getCode() == 0) {
                // The details screen gets the job id, handling flag and video fields from the
                // response, plus the submitted code; mode 68, isLogin 0x47 and request code 0x44
                // are fixed values.
                Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 0x47);
                bundle.putString("jobname", "");
                bundle.putString("jobinfoid", response.getJobinfoid());
                bundle.putInt("ishandler", response.getIshandler());
                bundle.putString("videourl", response.getVideourl());
                bundle.putString("videoimg", response.getVideoimg());
                bundle.putString("icode", inputIcode);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x44);

            } else if (response.getCode() == -2) {
                T.showShort("手机验证码错误");
            } else if(response.getCode()==-3){
                T.showShort("找不到该条面试码");
            }else {
                T.showShort("未查询到有效数据！");
            }
        }

        // Only failure type 106 shows a message; any other failure type just closes the dialog.
        if (event instanceof FailedEvent) {
            hideDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 106:
                    T.showShort("未查询到有效数据！");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored before the result code is checked.
        if(data==null)
            return;
        if (getActivity().RESULT_OK==resultCode) {
            switch (requestCode)
            {
                // 0x51 is 81, the request code the scan controls use.
                case 0x51:
                    Bundle bundle = data.getExtras();
                    if(bundle!=null)
                    {
                        String jsonStr = bundle.getString("result");
                        if(!TextUtils.isEmpty(jsonStr))
                        {
                            try {
                                // The scanned text must be a JSON object with an "id" string.
                                // Malformed JSON or a missing key raises JSONException and shows
                                // the invalid-code toast, and so does an empty result.
                                JSONObject jecCodeObject = new JSONObject(jsonStr);
                                String jobinfoid = jecCodeObject.getString("id");
                                Intent intent = new Intent(this.getActivity(), JobDetailsActivity.class);
                                intent.putExtra("jobinfoid",jobinfoid);
                                this.startActivityForResult(intent, 40);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                T.showShort("未读到有效面试口令");
                            }

                        }
                        else
                        {
                            T.showShort("未读到有效面试口令");
                        }
                    }
                    break;

            }
        }


    }
}
