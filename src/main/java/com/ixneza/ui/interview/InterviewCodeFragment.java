/*
 * Lets an applicant type an interview code, looks up the job it belongs to, and on success opens
 * JobDetailsActivity with the job id, video details and the code. The layout is inflated once per
 * fragment instance and reused by every onCreateView. initView must run before initData because
 * initData writes into the edit field that initView looks up. Server replies and failures come
 * back as events on the main thread. An activity result under request code 81 carrying a JSON
 * string opens job details directly.
 */
package com.ixneza.ui.interview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.enterprise.JobDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewCodeFragment extends BaseFragment implements View.OnClickListener{
	private View mMainView; //缓存布局 防止重复就加载
	private EditText interviewInputEdit;
	private String inputIcode; //输入的面试口令
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so the same view can be handed back each time the fragment's
		// view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.activity_intervicecode_applicant, null);
		
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // A view still attached to an old container cannot be added to a new one, and the
        // framework throws if it is. Clearing the old parent's children frees the cached view
        // first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	   
    

	private void initData() {
		Bundle bundle=getArguments();
		if(bundle!=null){
			// Prefills the edit field when the fragment was created with an "icode" argument.
			interviewInputEdit.setText(bundle.getString("icode"));
		}
	}

	private void initView() {
		mMainView.findViewById(R.id.aboveLayout).setVisibility(View.GONE);
		mMainView.findViewById(R.id.interviewSubmitBtn).setOnClickListener(this);
		interviewInputEdit = (EditText) mMainView.findViewById(R.id.interviewInputEdit);
		SpannableString ss = new SpannableString(getResources().getString(R.string.interview_input_hint));//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);//设置字体大小 true表示单位是dip
		// The span covers the whole hint, so only the placeholder text is drawn at 13dip and typed
		// text keeps the field's own size.
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		interviewInputEdit.setHint(new SpannedString(ss));
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.interviewSubmitBtn:
			hideKeyBoard(view);
			// Saved in a field so the success handler can forward the same code to the job details
			// screen.
			inputIcode = interviewInputEdit.getText().toString();
			if (TextUtils.isEmpty(inputIcode)) {
				com.ixneza.util.T.showShort("口令不能为空！");
			} else {
				showDialog("加载中..");
				// The job is looked up by code alone, passing empty strings for the two middle
				// arguments and the current user's id.
				HttpImpl.getInstance(getActivity()).getinterviewjob(inputIcode, "", "",XtManager.getInstance().getUserid(),true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetInterviewJobResponse) {
			hideDialog();
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			// Code 0 opens details, -2 and -3 get their own messages, and any other code gets the
			// generic "no valid data" message.
			if (response.getCode() == 0) {
				Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 71);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", response.getJobinfoid());
				bundle.putInt("ishandler", response.getIshandler());
				bundle.putString("videourl", response.getVideourl());
				bundle.putString("videoimg", response.getVideoimg());
				bundle.putString("icode",inputIcode);
				intent.putExtras(bundle);
				// The detail screen is started with request code 68, which onActivityResult below
				// does not act on.
				startActivityForResult(intent, 68);
			}else if(response.getCode() == -2){
				com.ixneza.util.T.showShort("手机验证码错误");
			}else if(response.getCode() == -3){
				com.ixneza.util.T.showShort("找不到该条面试码");
			}else {
				com.ixneza.util.T.showShort("未查询到有效数据！");
			}
		}
		// The dialog is closed for every failure type, but only type 106 shows a message.
		if (event instanceof FailedEvent) {
			hideDialog();
			FailedEvent fevent = (FailedEvent) event;
			switch (fevent.getType()) {
				case 106:
					com.ixneza.util.T.showShort("未查询到有效数据！");
					break;
			}
		}
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (Activity.RESULT_OK == resultCode) {
				switch (requestCode) {
				// Expects a "result" extra holding a JSON object with an "id" field. A missing
				// field or malformed JSON throws JSONException and shows the invalid-code message
				// instead.
				case 81:
					Bundle bundle = data.getExtras();
					if(bundle != null){
						String resultStr = bundle.getString("result");
						if(!TextUtils.isEmpty(resultStr)){
							try {
								JSONObject jsonObject = new JSONObject(resultStr);
								String jobInfoId = jsonObject.getString("id");
								Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
								intent.putExtra("jobinfoid", jobInfoId);
								startActivityForResult(intent, 40);
							} catch (JSONException e) {
								e.printStackTrace();
								com.ixneza.util.T.showShort("未读到有效面试口令");
							}
						}else{
							com.ixneza.util.T.showShort("未读到有效面试口令");
						}
					}
					
				default:
					break;
				}
			}
		}
	}
}
