/*
 * Collects a feedback message with an optional email and phone number, checks them, and sends them
 * with the stored user id through HttpImpl. The submit button starts disabled, and a text watcher
 * enables it only while the message is non-empty, also updating a character counter. The reply
 * arrives as an event in onEventMainThread. That method closes the dialog opened on submit,
 * reports success or failure, and finishes the host activity on success.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.SendFeedbackResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private View mMainView;
    private Button sumbitBtn;
    private EditText feedEmailEdit;
    private EditText feedPhoneEdit;
    private EditText feedSuggestEdit;
    private TextView feedSuggestNumTxt;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created and reused for every submission.
        userid = XtManager.getInstance().getUserid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mMainView = inflater.inflate(R.layout.fragment_feedback, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        feedEmailEdit = (EditText) mMainView.findViewById(R.id.feedEmailEdit);
        feedPhoneEdit = (EditText) mMainView.findViewById(R.id.feedPhoneEdit);
        feedSuggestNumTxt = (TextView) mMainView.findViewById(R.id.feedSuggestNumTxt);
        feedSuggestEdit = (EditText) mMainView.findViewById(R.id.feedSuggestEdit);
        sumbitBtn = (Button) mMainView.findViewById(R.id.feedSubmitBtn);
        sumbitBtn.setOnClickListener(this);
        // Disabled until the watcher sees at least one character, so an empty message cannot be
        // sent.
        sumbitBtn.setEnabled(false);
        sumbitBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        feedSuggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only updates up to 1000 characters; past that the label keeps its
                // last value, e.g. pasting from 900 to 1100 characters leaves it at 900/1000.
                if (s.length() <= 1000) {
                    feedSuggestNumTxt.setText(s.length() + "/1000");
                }
                if (s.length() > 0) {
                    sumbitBtn.setEnabled(true);
                    sumbitBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    sumbitBtn.setEnabled(false);
                    sumbitBtn.setTextColor(getResources().getColor(R.color.btn_unclick));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onEventMainThread(Object o) {
        super.onEventMainThread(o);
        // The dialog is hidden for any event, including ones this fragment does not otherwise
        // handle.
        hideProgressDialog();
        if (o instanceof SendFeedbackResponse) {
            SendFeedbackResponse sendFeedbackResponse = (SendFeedbackResponse) o;
            // Code 0 counts as success; any other code keeps the screen open so the user can
            // retry.
            if (sendFeedbackResponse.getCode() == 0) {
                T.showShort("您的反馈信息已提交成功！");
                getActivity().finish();
            } else {
                T.showShort("反馈信息提交失败！");
            }
        }
        if (o instanceof FailedEvent) {
            FailedEvent faildEvent = (FailedEvent) o;
            // Only failure type 151 shows a network message; other failures just close the dialog.
            if (faildEvent.getType() == 151) {
                T.showShort("反馈信息提交异常，请检查网络！");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedSubmitBtn:
                String email = feedEmailEdit.getText().toString();
                String phonenum = feedPhoneEdit.getText().toString();
                String content = feedSuggestEdit.getText().toString();
                // Email and phone are optional: each is checked only when non-empty, and a failed
                // check leaves the switch before the request is sent.
                if (!TextUtils.isEmpty(email) && !CommonUtil.isEmail(email)) {
                    T.showShort("请检查邮箱格式是否正确");
                    break;
                }
                if (!TextUtils.isEmpty(phonenum) && !CommonUtil.isNumeric(phonenum)) {
                    T.showShort("请检查联系方式格式是否正确");
                    break;
                }
                // Opens the dialog that onEventMainThread later hides when the response or failure
                // event arrives.
                createDialog();
                HttpImpl.getInstance(getActivity()).sendFeedback(userid, email, phonenum, content, true);
                break;
            default:
                break;
        }
    }
}
