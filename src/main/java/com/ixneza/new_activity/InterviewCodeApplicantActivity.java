/*
 * Lets an applicant enter an interview code by typing or by scanning, and then opens the matching
 * job's details. A typed code is sent with getinterviewjob, and the GetInterviewJobResponse event
 * decides whether to open JobDetailsActivity or show an error for the returned code. A scan runs
 * CaptureActivity under request 81; onActivityResult reads the JSON result's "id" as the job id
 * and opens details directly, without a server lookup. An "icode" extra in the launching intent
 * pre-fills the input.
 */
package com.ixneza.new_activity;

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

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewCodeApplicantActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText interviewInputEdit;
	/**
	 * Holds the submitted code so the response handler can pass it on to the details screen.
	 */
	private String inputIcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intervicecode_applicant);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("面试口令");

		findViewById(R.id.interviewQdCodeImage).setOnClickListener(this);
		findViewById(R.id.interviewQdCodeTxt).setOnClickListener(this);

		interviewInputEdit = (EditText) findViewById(R.id.interviewInputEdit);
		findViewById(R.id.interviewSubmitBtn).setOnClickListener(this);

		SpannableString ss = new SpannableString(getResources().getString(
				R.string.interview_input_hint));// 定义hint的值
		// The span covers the whole hint string, so the full hint is drawn at 13sp whatever the
		// EditText's own text size is.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);// 设置字体大小 true表示单位是sp
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		interviewInputEdit.setHint(new SpannedString(ss));

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			interviewInputEdit.setText(bundle.getString("icode"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.interviewQdCodeImage:
		case R.id.interviewQdCodeTxt: {
			// Request code 81 is the value onActivityResult matches to read the scan result.
			startActivityForResult(new Intent(this, CaptureActivity.class)
					.putExtra("type", 81), 81);
		}
			break;
		case R.id.interviewSubmitBtn: {
			hideKeyBoard(v);
			inputIcode = interviewInputEdit.getText().toString();
			// Only a completely empty input is rejected here; whitespace-only text is still sent.
			if (TextUtils.isEmpty(inputIcode)) {
				T.showShort("口令不能为空！");
				return;
			}
			showDialog("加载中..");
			HttpImpl.getInstance(this).getinterviewjob(inputIcode, "", "",
					XtManager.getInstance().getUserid(), true);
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
			// Code 0 opens details; -2 and -3 each get their own message, and any other code gets
			// a generic one.
			if (response.getCode() == 0) {
				Intent intent = new Intent(this, JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 71);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", response.getJobinfoid());
				bundle.putInt("ishandler", response.getIshandler());
				bundle.putString("videourl", response.getVideourl());
				bundle.putString("videoimg", response.getVideoimg());
				// Forwards the code the user submitted, which the response itself does not return.
				bundle.putString("icode", inputIcode);
				intent.putExtras(bundle);
				startActivityForResult(intent, 68);
			} else if (response.getCode() == -2) {
				T.showShort("手机验证码错误");
			} else if (response.getCode() == -3) {
				T.showShort("找不到该条面试码");
			} else {
				T.showShort("未查询到有效数据！");
			}
		}

		if (event instanceof FailedEvent) {
			// The loading dialog is closed for every failure type, but only type 106 shows a
			// message.
			hideDialog();
			FailedEvent failedEvent = (FailedEvent) event;
			switch (failedEvent.getType()) {
			case 106: {
				T.showShort("未查询到有效数据！");
			}
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked first so a screen that returns no intent, such as a cancelled scan, is ignored
		// before the extras are read.
		if (data == null) {
			return;
		}
		if (resultCode == RESULT_OK
				&& requestCode == 81) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String jsonStr = bundle.getString("result");
				if (!TextUtils.isEmpty(jsonStr)) {
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// getString throws JSONException when "id" is missing, so a missing id and
						// malformed JSON both end in the same "no valid code" message.
						String jobinfoid = jsonObject.getString("id");
						Intent intent = new Intent(this,
								JobDetailsActivity.class);
						intent.putExtra("jobinfoid", jobinfoid);
						startActivityForResult(intent, 40);
					} catch (JSONException e) {
						e.printStackTrace();
						T.showShort("未读到有效面试口令");
					}
				} else {
					T.showShort("未读到有效面试口令");
				}
			}

		}
	}
}
