/*
 * Collects a feedback message with an optional email and phone number, checks them, and sends them
 * with device and app details through HttpImpl; the reply arrives as an event in
 * onEventMainThread. onCreate reads the user id, onCreateView binds the fields and sets position
 * from the "position" argument, and onActivityCreated attaches the character counter.
 * submitFeedbackData reads the bound fields, so it must run only after onCreateView. A successful
 * reply closes the host activity.
 */
package com.ixneza.ui.fragmet;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.SendFeedbackResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;

public class FeedbackFragment extends BaseFragment {

	private final String TAG = FeedbackFragment.class.getSimpleName();
	private View mMainView;

	private EditText feedEmailEdit, feedPhoneEdit, feedSuggestEdit;
	private TextView feedSuggestNumTxt;
	private String userid;
	/**
	 * Stays null when no arguments bundle is given; any value other than "applicant", including a
	 * missing key, selects the second label.
	 */
	private String position;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		userid = XtManager.getInstance().getUserid();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mMainView = inflater.inflate(R.layout.fragment_feedback, null);
		
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		feedEmailEdit = (EditText)mMainView.findViewById(R.id.feedEmailEdit);
		feedPhoneEdit = (EditText)mMainView.findViewById(R.id.feedPhoneEdit);
		feedSuggestNumTxt = (TextView)mMainView.findViewById(R.id.feedSuggestNumTxt);
		feedSuggestEdit = (EditText)mMainView.findViewById(R.id.feedSuggestEdit);
		// The filter stops input at 1000 characters, which keeps the counter text within its
		// "/1000" range.
		feedSuggestEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
		Bundle bundle = getArguments();
		if (bundle != null) {
			if("applicant".equals(bundle.getString("position"))){
				position = "求职";
			}else{
				position = "企业";
			}
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		feedSuggestEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A 250-character text shows "250/1000"; longer text leaves the last shown count
				// in place.
				if(s.length() <= 1000) {
					feedSuggestNumTxt.setText(s.length() + "/1000");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		// The progress dialog is hidden for every event, including events this fragment does not
		// handle.
		hideProgressDialog();
		if (object instanceof SendFeedbackResponse) {
			SendFeedbackResponse o = (SendFeedbackResponse) object;

			// Only code 0 counts as success, and it finishes the activity so the user leaves the
			// form.
			if (o.getCode() == 0) {
				T.showShort("您的反馈信息已提交成功！");
				getActivity().finish();
			} else {
				T.showShort("反馈信息提交失败！");
			}
		} 
		if (object instanceof FailedEvent) {
			FailedEvent e = (FailedEvent) object;
			switch (e.getType()) {
			// 提交反馈请求失败
			case 151:
				T.showShort("反馈信息提交异常，请检查网络！");
			}
		}
	}

	/**提交反馈信息*/
	public void  submitFeedbackData(){
		String email = feedEmailEdit.getText().toString();
		String phonenum = feedPhoneEdit.getText().toString();
		String content = feedSuggestEdit.getText().toString();
		
		// An empty email or phone passes, and only filled-in values must match their format. The
		// checks run in order and show only the first failure, so a bad email hides the message
		// about an empty suggestion.
		if (!TextUtils.isEmpty(email) && !RegularExpressionUtils.isEmail(email)){
			T.showShort("请检查邮箱格式是否正确");
		} else if (!TextUtils.isEmpty(phonenum) && !RegularExpressionUtils.isPhones(phonenum)){
			T.showShort("请检查联系方式格式是否正确");
		} else if (TextUtils.isEmpty(content.trim())) {
			T.showShort("请输入您的建议");
		} else {
			// Gives, for example, "Android 9".
			String system = "Android " + Build.VERSION.RELEASE;
			String version =  CommonUtil.getAppVersionName(getActivity());
			String phonetype = Build.MODEL;

			L.i(TAG ,"system = " +system+", version = "+version+", position = "+position+", phonetype = "+phonetype);

			// The dialog is opened before the request and hidden when onEventMainThread receives
			// the reply.
			createDialog();
			HttpImpl.getInstance(getActivity()).sendFeedback(userid,email,phonenum,content,system,version,position,phonetype,true);
		}
	}
}
