/*
 * Lets an employer pick the questions to send for a job. They can send the whole default set from
 * the question_array resource, or up to four custom questions they type in. The radio group sets
 * isDefault and swaps the two layouts. sendQueston reads that flag, builds questionList and posts
 * it through HttpImpl with the ids taken from the launching intent. The reply arrives in
 * onEventMainThread, and on success a dialog appears whose button returns RESULT_OK to the caller.
 */
package com.ixneza.ui.enterprise;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.QuestionItem;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AddQuestionResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置问题活动界面类
 */
public class SetQuestionActivity extends BaseActivity {
	private RadioGroup radioGroup;
	private RadioButton radiodefault, radioSet;
	private LinearLayout defaultLy, settingLy;
	/**
	 * Filled by getData from intent extras. If the intent has no extras these stay null; if only a
	 * key is missing, it becomes an empty string.
	 */
	private String userid, name, aid, phonenum, jobinfoid;
	
	private String[] defaultArr;
	/**
	 * Ids of the four custom question fields. The array's length sizes questionEdit, and
	 * sendQueston reads exactly indexes 0 to 3.
	 */
	private int[] qIDs = {R.id.questionEdit1, R.id.questionEdit2, R.id.questionEdit3, R.id.questionEdit4};
	private EditText[] questionEdit = new EditText[qIDs.length];
	private String question1, question2, question3, question4;
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	/**
	 * Mirrors the radio selection, and starts true to match the default button checked in
	 * initView.
	 */
	private boolean isDefault = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_question);
		getData();
		initView();
	}
	
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("name", "");
			aid = bundle.getString("aid", "");
			phonenum = bundle.getString("phone", "");
			jobinfoid = bundle.getString("jobinfoid", "");
		}
	}
	
	private void initView() {

		defaultArr = getResources().getStringArray(R.array.question_array);

		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The title TextView is looked up with an id from the com.gugalor.citylist resources, so
		// the layout's title bar must carry that id.
		TextView mTTextView = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		mTTextView.setText("设置问题");
		
		findViewById(R.id.settitleLy).setVisibility(View.GONE);
		
		findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sendQueston();
			}
		});
		
		defaultLy = (LinearLayout) findViewById(R.id.defaultLayout);
		settingLy = (LinearLayout) findViewById(R.id.settingLy);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiodefault = (RadioButton) findViewById(R.id.radioDefault);
		radioSet = (RadioButton) findViewById(R.id.radioSet);
		
		for (int i = 0; i < qIDs.length; i++) {
			questionEdit[i] = (EditText) findViewById(qIDs[i]);
		}
		
		// The change listener is attached after this check call, so this first selection does not
		// trigger it. That is why the colour and layout visibility are set by hand here.
		radioGroup.check(R.id.radioDefault);
		radiodefault.setTextColor(getResources().getColor(R.color.yellow_radio));
		defaultLy.setVisibility(View.VISIBLE);
		settingLy.setVisibility(View.GONE);
		
		/** 单选框点击监听 */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioDefault) {
                	isDefault = true;
                	defaultLy.setVisibility(View.VISIBLE);
                	settingLy.setVisibility(View.GONE);
                    radiodefault.setTextColor(getResources().getColor(R.color.yellow_radio));
                    radioSet.setTextColor(getResources().getColor(R.color.about_text_color));
                } else {
                	isDefault = false;
                    radiodefault.setTextColor(getResources().getColor(R.color.about_text_color));
                    radioSet.setTextColor(getResources().getColor(R.color.yellow_radio));
                    defaultLy.setVisibility(View.GONE);
                	settingLy.setVisibility(View.VISIBLE);
                }
            }
        });
	}
	
	/**
	 * 发送问题
	 */
	private void sendQueston() {
		// Cleared first, so sending again after an error reply does not repeat earlier entries.
		questionList.clear();
		if (isDefault) {
			// Every default question is sent, each with type 0.
			for (int i = 0; i < defaultArr.length; i ++) {
				QuestionItem item = new QuestionItem();
				item.setType(0);
				item.setContent(defaultArr[i]);
				questionList.add(item);
			}
		} else {
			question1 = questionEdit[0].getText().toString();
			question2 = questionEdit[1].getText().toString();
			question3 = questionEdit[2].getText().toString();
			question4 = questionEdit[3].getText().toString();
			// Only the first custom question is required; a blank or spaces-only entry stops the
			// send.
			if (TextUtils.isEmpty(question1.trim())) {
				T.showShort("问题一不能为空！");
				return;
			}
			QuestionItem item = new QuestionItem();
			item.setType(0);
			item.setContent(question1);
			questionList.add(item);
			if (!TextUtils.isEmpty(question2.trim())) {
				// Duplicates are checked with equals on the untrimmed text, so "abc" and "abc "
				// count as different. Each field is compared with all the others, so a repeated
				// pair is caught at the first of the two that is non-blank.
				if (question2.equals(question1) || question2.equals(question3) || question2.equals(question4)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item1 = new QuestionItem();
				item1.setType(0);
				item1.setContent(question2);
				questionList.add(item1);
			}
			// Blank fields are skipped rather than holding a slot. For example, filling only
			// fields 1 and 4 sends two questions, in that order.
			if (!TextUtils.isEmpty(question3.trim())) {
				if (question3.equals(question1) || question3.equals(question2) || question3.equals(question4)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item2 = new QuestionItem();
				item2.setType(0);
				item2.setContent(question3);
				questionList.add(item2);
			}
			if (!TextUtils.isEmpty(question4.trim())) {
				if (question4.equals(question1) || question4.equals(question2) || question4.equals(question3)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item3 = new QuestionItem();
				item3.setType(0);
				item3.setContent(question4);
				questionList.add(item3);
			}
		}
		
		// Reached only when validation passed. The dialog opened here is closed by
		// hideProgressDialog on the next event.
		createDialog();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("jobinfoid", jobinfoid);
		map.put("aid", aid);
		map.put("name", name);
		map.put("phonenum", phonenum);
		// qtype is sent as 0 in both modes, the same as each item's type.
		map.put("qtype", 0);
		map.put("list", questionList);
		HttpImpl.getInstance(this).addQuestionForjob(map,true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	/**
	 * @说明：
	 *	响应通信事件
	 * @参数：@param event
	 */
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event delivered here, not only the question reply.
		hideProgressDialog();
		//-为岗位发问题
		if (event instanceof AddQuestionResponse) {
			AddQuestionResponse respponse = (AddQuestionResponse) event;
			// Codes other than 0, -2 and -3 show nothing to the user.
			switch (respponse.getCode()) {
				case 0: {
					L.i("SetQuestion", " icode = " + respponse.getIcode());
						showFinishDialog(); //弹出 已成功发送 的消息提示界面
				} break;
				case -2: 
					T.showShort("您已经邀请过了");
				break;
				case -3: 
					T.showShort("获取对方的userid失败");
				break;
			}
		}
	}
	
	/**
	 * 显示发送成功对话框
	 */
	private void showFinishDialog() {
		final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
				this).create();
		// Touching outside cannot dismiss it. The only way out is the confirm button, which also
		// finishes the activity.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// The custom layout is installed after show(), because AlertDialog sets up its own content
		// when first shown and would replace a layout set earlier.
		window.setContentView(R.layout.dialog_interview_end);
		ImageView img = (ImageView) window.findViewById(R.id.img);
		img.setBackgroundResource(R.drawable.ic_send_succ);
		window.findViewById(R.id.btn_sure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// The caller gets only RESULT_OK with an empty Intent; no question data is
						// returned.
						setResult(RESULT_OK, new Intent());
						finish();
					}
				});
	}
	
}
