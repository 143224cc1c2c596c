/*
 * Runs the screen where a company user creates a new job posting or edits an existing one, with
 * optional screening questions attached to the job. initView wires the views, and initData picks
 * the mode from the "mode" extra (39 edits and prefills through setInfo; anything else publishes).
 * savePublish validates the fields and builds the job map; addPublishQuestion first builds
 * questionList when questions are enabled, and then updateJob is sent. onEventMainThread handles
 * the job reply and, when questions must be stored, sends addQuestionForjob; a successful question
 * reply closes the screen with RESULT_OK. The fields jobinfoid, questionList, isPublic, isDefault
 * and type carry state across these asynchronous steps.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneza.activity.StationActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.QuestionItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AddQuestionResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.UpdateJobResponse;
import com.ixneza.sql.utils.JobCacheUtil;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishPositionActivity extends EditBaseActivity implements
		View.OnClickListener {

	private final String TAG = PublishPositionActivity.class.getSimpleName();
	/**
	 * Default question texts from R.array.question_array. They are both sent as the question list
	 * in default mode and used by isDefaultQuestion to recognise stored questions as the defaults.
	 */
	private String[] defaultArr;
	private List<String> joblist;
	private String userid = "";
	private TextView title;
	private Button saveBtn;
	private TextView noticeTxt;
	private EditText positionNameEdit;
	private TextView positionCategoryTxt;
	private TextView positionCityTxt;
	private TextView positionSalaryTxt;
	private TextView positionEducationTxt;
	private TextView positionWorkagesTxt;
	private TextView positionAddressTxt;
	private TextView positionDescribeNumTxt;
	private EditText positionDescribeEdit;
	private CheckBox isPublicBox;

	/**
	 * These strings hold the values loaded by setInfo or read by savePublish; checkIsChangeInfo
	 * compares them with the views to detect unsaved edits, so in publish mode the baseline is
	 * empty.
	 */
	private String positionNameStr = "";
	private String positionCityStr = "";
	private String positionDescribeStr = "";
	private String jobNumberStr = "";
	private String positionSalaryStr = "";
	private String positionEducationStr = "";
	private String positionWorkagesStr = "";

	/**
	 * Empty until a job exists: filled from extras in edit mode and from a successful
	 * UpdateJobResponse, after which savePublish sends an update instead of a create.
	 */
	private String jobinfoid = "";
	private String positionCategoryStr = "";
	/**
	 * Mode from the "mode" extra: 39 is edit, 38 takes the publish branches in the reply handlers,
	 * and it stays 0 when the intent has no extras.
	 */
	private int type = 0;
	/**
	 * Hire count from "hirnum"; 0 becomes the "unlimited" label in jobNumberStr.
	 */
	private int jobNumberInt = 0;
	private int[] qIDs = { R.id.questionEdit1, R.id.questionEdit2,
			R.id.questionEdit3, R.id.questionEdit4 };
	/**
	 * Parallel to qIDs, so questionEdit[i] is the view for qIDs[i]; setInfo and addPublishQuestion
	 * index up to 4.
	 */
	private EditText[] questionEdit = new EditText[qIDs.length];
	/**
	 * questionList is rebuilt at save time and sent with addQuestionForjob; oldList holds the
	 * questions passed in for editing, and questionQquals compares the two.
	 */
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	private ArrayList<QuestionItem> oldList = new ArrayList<QuestionItem>();

	private String question1, question2, question3, question4;
	/**
	 * 1 when screening questions are enabled (checkbox ticked), else 0; decides whether a question
	 * request follows a successful job save.
	 */
	private int isPublic = 1;

	private View questionsLy;
	private RadioGroup radioGroup;
	private RadioButton radioDefault;
	private RadioButton radioSet;
	private View defaultLayout;
	/**
	 * True while the default radio is selected, meaning defaultArr is sent instead of the four
	 * custom edits.
	 */
	private boolean isDefault = true;
	private View settingLy;

	// 限制职位名称不超过20个字
	TextWatcher mTextWatcher = new TextWatcher() {
		private int editEnd;
		private int editStart;
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = positionNameEdit.getSelectionStart();
			editEnd = positionNameEdit.getSelectionEnd();
			if (temp.length() > 20) {
				T.showShort("请输入20个字以内的职位名称！");
				// Example: typing a 21st character leaves the cursor at 21, so the range 20 to 21
				// is removed.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				positionNameEdit.setText(s);
				positionNameEdit.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		// initView must run before initData, because initData and setInfo write into the views it
		// looks up.
		super.onCreate(arg0);
		setContentView(R.layout.activity_publish_position);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		saveBtn = (Button) findViewById(R.id.rightBtn);
		// The title bar's right button serves as the save button.
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("保存");
		saveBtn.setOnClickListener(this);

		noticeTxt = (TextView) findViewById(R.id.noticeTxt);
		positionNameEdit = (EditText) findViewById(R.id.positionNameEdit);
		positionCategoryTxt = (TextView) findViewById(R.id.positionCategoryTxt);
		positionCategoryTxt.setOnClickListener(this);

		positionCityTxt = (TextView) findViewById(R.id.positionCityTxt);
		positionCityTxt.setOnClickListener(this);

		positionSalaryTxt = (TextView) findViewById(R.id.positionSalaryTxt);
		positionSalaryTxt.setOnClickListener(this);

		positionEducationTxt = (TextView) findViewById(R.id.positionEducationTxt);
		positionEducationTxt.setOnClickListener(this);

		positionWorkagesTxt = (TextView) findViewById(R.id.positionWorkagesTxt);
		positionWorkagesTxt.setOnClickListener(this);

		positionAddressTxt = (TextView) findViewById(R.id.positionAddressTxt);
		positionAddressTxt.setOnClickListener(this);

		// 职位描述
		positionDescribeNumTxt = (TextView) findViewById(R.id.positionDescribeNumTxt);
		positionDescribeEdit = (EditText) findViewById(R.id.positionDescribeEdit);
		// Hands the description field, its counter view and a limit of 1000 to the base-class
		// helper.
		setEditMaxLengthListener(positionDescribeEdit, positionDescribeNumTxt,
				1000);

		isPublicBox = (CheckBox) findViewById(R.id.isPublicBox);
		isPublicBox.setOnClickListener(this);
		if (isPublicBox.isChecked()) {
			isPublic = 1;
		} else {
			isPublic = 0;
		}

		questionsLy = findViewById(R.id.questionsLy);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioDefault = (RadioButton) findViewById(R.id.radioDefault);
		radioSet = (RadioButton) findViewById(R.id.radioSet);
		// The default radio is checked before the listener is attached, so this initial check is
		// not delivered to the listener.
		radioGroup.check(R.id.radioDefault);

		radioDefault.setTextColor(getResources().getColor(R.color.yellow_radio));
		settingLy = findViewById(R.id.settingLy);
		defaultLayout = findViewById(R.id.defaultLayout);

		defaultLayout.setVisibility(View.VISIBLE);
		settingLy.setVisibility(View.GONE);

		// Switching radios flips isDefault, swaps which layout is visible and which label is
		// highlighted; setInfo repeats the same steps directly when restoring state.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radioDefault) {
					isDefault = true;
					defaultLayout.setVisibility(View.VISIBLE);
					settingLy.setVisibility(View.GONE);

					radioDefault.setTextColor(getResources().getColor(
							R.color.yellow_radio));
					radioSet.setTextColor(getResources().getColor(
							R.color.about_text_color));
				} else {
					isDefault = false;
					defaultLayout.setVisibility(View.GONE);
					settingLy.setVisibility(View.VISIBLE);

					radioDefault.setTextColor(getResources().getColor(
							R.color.about_text_color));
					radioSet.setTextColor(getResources().getColor(
							R.color.yellow_radio));
				}
			}
		});

		for (int i = 0; i < qIDs.length; i++) {
			questionEdit[i] = (EditText) findViewById(qIDs[i]);
		}
	}

	private void initData() {
		// Loads defaults and user id, unticks the checkbox and hides the question panel; only mode
		// 39 prefills and locks the name field.
		defaultArr = getResources().getStringArray(R.array.question_array);
		joblist = JobCacheUtil.getInstance(this).getJobList();
		userid = XtManager.getInstance().getUserid();
		isPublicBox.setChecked(false);
		questionsLy.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("mode", 0);
			if (type == 39) {
				noticeTxt
						.setText(getString(R.string.publish_position_notice2));
				title.setText("编辑职位");
				// The job name cannot be changed while editing.
				positionNameEdit.setEnabled(false);
				setInfo(bundle);
			} else {
				title.setText("发布职位");
				noticeTxt
						.setText(getString(R.string.publish_position_notice1));
			}
		} else {
			title.setText("发布职位");
		}
	}

	/**
	 * Copies the extras into the baseline strings before showing them, so checkIsChangeInfo
	 * reports no change until the user edits something.
	 */
	private void setInfo(Bundle bundle) {
		jobinfoid = bundle.getString("jobinfoid", "");
		positionCategoryStr = bundle.getString("jobname", "");
		positionNameStr = bundle.getString("jobcontent", "");
		positionSalaryStr = bundle.getString("salary", "");
		positionWorkagesStr = bundle.getString("workage", "");
		positionEducationStr = bundle.getString("education", "");
		positionCityStr = bundle.getString("city", "");
		jobNumberInt = bundle.getInt("hirnum", 0);
		positionDescribeStr = bundle.getString("content");
		jobNumberStr = jobNumberInt == 0 ? "不限" : "" + jobNumberInt;
		// Unchecked cast; null when the extra is absent, which the check below treats as no
		// questions.
		oldList = (ArrayList<QuestionItem>) bundle
				.getSerializable("questionList");

		// The empty-name fallback is stored in the baseline too, so it matches what the name field
		// then shows.
		if (TextUtils.isEmpty(positionNameStr)) {
			positionNameStr = "不限";
		}

		setViewText(positionNameEdit, positionNameStr);
		setViewText(positionCategoryTxt, positionCategoryStr);
		setViewText(positionCityTxt, positionCityStr);
		setViewText(positionSalaryTxt, positionSalaryStr);
		setViewText(positionEducationTxt, positionEducationStr);
		setViewText(positionWorkagesTxt, positionWorkagesStr);
		setViewText(positionDescribeEdit, positionDescribeStr);

		// Existing questions mean screening was on. If they match the defaults the default mode is
		// shown; otherwise custom mode fills at most four edits and drops any further items.
		if (oldList != null && oldList.size() > 0) {
			isPublic = 1;
			isPublicBox.setChecked(true);
			questionsLy.setVisibility(View.VISIBLE);

			isDefault = isDefaultQuestion(oldList);
			if (isDefault) {
				radioGroup.check(R.id.radioDefault);
				defaultLayout.setVisibility(View.VISIBLE);
				settingLy.setVisibility(View.GONE);
				radioDefault.setTextColor(getResources().getColor(
						R.color.yellow_radio));
				radioSet.setTextColor(getResources().getColor(
						R.color.about_text_color));
			} else {
				radioGroup.check(R.id.radioSet);
				radioDefault.setTextColor(getResources().getColor(
						R.color.about_text_color));
				radioSet.setTextColor(getResources().getColor(
						R.color.yellow_radio));
				defaultLayout.setVisibility(View.GONE);
				settingLy.setVisibility(View.VISIBLE);
				for (int i = 0; i < oldList.size() && i < 4; i++) {
					questionEdit[i].setText((oldList.get(i).getContent()));
				}
			}
		} else {
			isPublicBox.setChecked(false);
			isPublic = 0;
			questionsLy.setVisibility(View.GONE);
		}

		// Re-syncs checkbox and panel from isPublic, ending in the same state either branch above
		// set.
		if (isPublic == 0) {
			isPublicBox.setChecked(false);
			questionsLy.setVisibility(View.GONE);
		} else {
			isPublicBox.setChecked(true);
			questionsLy.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when the stored list has exactly as many items as defaultArr and each content
	 * equals the default at the same index. Example: defaults [a, b, c] against stored [b, a, c]
	 * gives count 1, so false.
	 */
	private boolean isDefaultQuestion(ArrayList<QuestionItem> oldList) {
		boolean isDefault = false;
		if (oldList != null && oldList.size() == defaultArr.length) {
			int count = 0;
			for (int i = 0; i < oldList.size(); i++) {
				if (oldList.get(i).getContent().equals(defaultArr[i])) {
					count++;
				}
			}
			L.i("PublishJobActivity", "count = " + count);
			isDefault = count == defaultArr.length;
		}
		return isDefault;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -1 || data != null) {

		} else {
			return;
		}

		switch (requestCode) {
		case 39:
			String jobname = data.getStringExtra("jobcontent");
			positionCategoryTxt.setText(jobname);
			if (TextUtils.isEmpty(positionNameEdit.getText().toString())) {
				positionNameEdit.setText(jobname);
			}
			break;
		}
	}

	/**
	 * True when both lists have the same size and equal contents in order (TextUtils.equals also
	 * matches two nulls). An edit save uses it to skip resending unchanged questions.
	 */
	private boolean questionQquals() {
		if (oldList != null && oldList.size() == questionList.size()) {
			for (int i = 0; i < oldList.size(); i++) {
				if (!TextUtils.equals(oldList.get(i).getContent(), questionList
						.get(i).getContent())) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		// Negative codes show a message and keep the screen open; 0 means the job was saved.
		if (event instanceof UpdateJobResponse) {
			UpdateJobResponse mResponse = (UpdateJobResponse) event;
			switch (mResponse.getCode()) {
			case -4:
				// The company status value picks the limit message: 1 gets one text, 0 or 2
				// another, anything else a generic one.
				if (XtManager.getInstance().getCompanyRz() == 1) {
					T.showShort("发布岗位数目超过限制, 已认证企业可以发布50个岗位");
				} else if (XtManager.getInstance().getCompanyRz() == 0
						|| XtManager.getInstance().getCompanyRz() == 2) {
					T.showShort("发布岗位数目超过限制, 未认证企业只能发布3个岗位，请先进行企业认证");
				} else {
					T.showShort("发布岗位数目超过限制");
				}

				break;
			case -3:
				T.showShort("企业信息不全");
				break;
			case -2:
				T.showShort("请先完善企业信息！");
				break;
			case -1:
				if (type == 38) {
					T.showShort(this, "发布职位失败!");
				} else {
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case 0:
				// Read before jobinfoid is overwritten, so only the first success of a new job
				// raises the cached jobnum; a retry after a failed question step sees a non-empty
				// jobinfoid and does not count again.
				boolean isCreate = TextUtils.isEmpty(jobinfoid);
				jobinfoid = mResponse.getJobinfoid();
				// Question request for the job just saved: qtype 1, the current questionList, the
				// other fields empty.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("userid", userid);
				map.put("aid", "");
				map.put("jobinfoid", jobinfoid);
				map.put("name", "");
				map.put("phonenum", "");
				map.put("qtype", 1);
				map.put("list", questionList);

				if (type == 38) {
					T.showShort(this, "发布职位信息成功!");
					GetUserInfoResponse userInfo = XtManager.getInstance()
							.getUserInfo();
					if (userInfo != null && isCreate) {
						int jobnum = userInfo.getJobnum();
						L.i("PublishJOb", "jobnum = " + jobnum);
						userInfo.setJobnum(jobnum + 1);
					}
					// Publish mode: questions are sent only when enabled; otherwise the screen
					// closes at once.
					if (isPublic == 1) {
						createDialog();
						HttpImpl.getInstance(PublishPositionActivity.this)
								.addQuestionForjob(map, true);
					} else {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						PublishPositionActivity.this.finish();
					}
				} else {
					T.showShort(this, "职位信息修改成功!");
					L.i(TAG, "questionQquals() = " + questionQquals());
					// Edit mode: if the questions are unchanged the screen closes; otherwise they
					// are sent. With screening off and no questions built this session,
					// questionList is empty, so a job that had questions gets an empty list sent.
					if (questionQquals()) {
						setResult(RESULT_OK, new Intent());
						PublishPositionActivity.this.finish();
					} else {
						createDialog();
						HttpImpl.getInstance(PublishPositionActivity.this)
								.addQuestionForjob(map, true);
					}
				}
				break;
			}
		}

		if (event instanceof AddQuestionResponse) {
			AddQuestionResponse response = (AddQuestionResponse) event;
			// Success closes with RESULT_OK, adding the returned icode in edit mode. Failure
			// leaves the screen open, and since jobinfoid is already set, the next save updates
			// the same job.
			if (response.getCode() == 0) {
				T.showShort("问题设置成功");

				if (type == 39) {
					Intent intent = new Intent();
					intent.putExtra("icode", response.getIcode());
					setResult(RESULT_OK, intent);
					PublishPositionActivity.this.finish();
				} else {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					PublishPositionActivity.this.finish();
				}
			} else {
				T.showShort("问题设置失败");
			}
		}

		if (event instanceof FailedEvent) {
			FailedEvent failedEvent = (FailedEvent) event;
			// The local type shadows the field, so the mode is read through this.type; 32 reports
			// the job save failing and 122 the question step failing.
			int type = failedEvent.getType();
			switch (type) {
			case 32:
				if (this.type == 38) {
					T.showShort(this, "发布职位失败!");
				} else {
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case 122:
				T.showShort("问题设置失败");
				break;
			}
		}
	}

	private void savePublish() {
		// Checks run in order and each stops at the first failure with a toast; a picker still
		// showing the "please choose" placeholder counts as empty.
		positionNameStr = positionNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(positionNameStr)) {
			T.showShort("请填写职位名称");
			return;
		}
		if (positionNameStr.length() > 20) {
			T.showShort("请输入20个字以内的职位名称");
			return;
		}
		positionCategoryStr = positionCategoryTxt.getText().toString();
		if (TextUtils.isEmpty(positionCategoryStr)
				|| positionCategoryStr.equals("请选择")) {
			T.showShort("请选择职位类别");
			return;
		}
		positionCityStr = positionCityTxt.getText().toString();
		if (TextUtils.isEmpty(positionCityStr) || positionCityStr.equals("请选择")) {
			T.showShort("请选择工作城市");
			return;
		}

		positionSalaryStr = positionSalaryTxt.getText().toString();
		if (TextUtils.isEmpty(positionSalaryStr)
				|| positionSalaryStr.equals("请选择")) {
			T.showShort("请选择薪资范围");
			return;
		}

		positionEducationStr = positionEducationTxt.getText().toString();
		if (TextUtils.isEmpty(positionEducationStr)
				|| positionEducationStr.equals("请选择")) {
			T.showShort("请选择学历要求");
			return;
		}

		positionWorkagesStr = positionWorkagesTxt.getText().toString();
		if (TextUtils.isEmpty(positionWorkagesStr)
				|| positionWorkagesStr.equals("请选择")) {
			T.showShort("请选择工作经验");
			return;
		}

		positionDescribeStr = positionDescribeEdit.getText().toString();
		if (TextUtils.isEmpty(positionDescribeStr.trim())) {
			T.showShort("请填写职位描述");
			return;
		}

		String[] salaryArr = getResources().getStringArray(R.array.salary_array);
		// The value sent is the matched position minus one, and it stays 0 when nothing matches.
		// Example: the third entry (i = 2) sends 1, the first sends -1.
		int salaryInt = 0;
		for (int i = 0; i < salaryArr.length; i++) {
			if (salaryArr[i].equals(positionSalaryStr)) {
				salaryInt = i - 1;
				break;
			}
		}

		int jobAgeInt = ArrayUtils.getWorkAge(this, positionWorkagesStr);
		HashMap<String, Object> submitMap = new HashMap<String, Object>();
		// A publish whose job was already created (its questions failed) updates that job.
		if (type == 38 && TextUtils.isEmpty(jobinfoid)) {
			// Any mode other than 38, including 0 when no extras were given, takes the update
			// branch below.
			submitMap.put("type", 0);
			submitMap.put("jobinfoid", "");
		} else {
			submitMap.put("type", 1);
			submitMap.put("jobinfoid", jobinfoid);
		}
		submitMap.put("userid", userid);
		submitMap.put("jobcontent", positionNameStr);
		submitMap.put("jobname", positionCategoryStr);
		submitMap.put("city", positionCityStr);
		submitMap.put("salary", salaryInt);
		submitMap.put("education", positionEducationStr);
		submitMap.put("rworkage", jobAgeInt);
		submitMap.put("content", positionDescribeStr);

		// With screening on, the job request is sent only after addPublishQuestion has validated
		// the questions.
		if (isPublic == 1) {
			addPublishQuestion(submitMap);
		} else {
			createDialog();
			HttpImpl.getInstance(PublishPositionActivity.this).updateJob(
					submitMap, true);
		}
	}

	/**
	 * 添加职位问题
	 * 
	 * @param submitMap
	 */
	private void addPublishQuestion(HashMap<String, Object> submitMap) {
		// Rebuilds questionList from scratch. In custom mode question one must not be blank, the
		// others are optional, and each non-blank one is compared exactly, without trimming,
		// against the earlier ones. Example: "A", blank, "A" fails on the third. Any failure
		// returns before a request is sent.
		questionList.clear();
		if (isDefault) {
			for (int i = 0; i < defaultArr.length; i++) {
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

			if (TextUtils.isEmpty(question1.trim())) {
				T.showShort("问题一不能为空！");
				return;
			} else {
				QuestionItem questionItem = new QuestionItem();
				questionItem.setType(0);
				questionItem.setContent(question1);
				questionList.add(questionItem);
			}

			if (!TextUtils.isEmpty(question2.trim())) {
				if (question2.equals(question1)) {
					T.showShort("不能重复设置问题！");
					return;
				} else {
					QuestionItem questionItem = new QuestionItem();
					questionItem.setType(0);
					questionItem.setContent(question2);
					questionList.add(questionItem);
				}
			}

			if (!TextUtils.isEmpty(question3.trim())) {
				if (question3.equals(question1) || question3.equals(question2)) {
					T.showShort("不能重复设置问题！");
					return;
				} else {
					QuestionItem questionItem = new QuestionItem();
					questionItem.setType(0);
					questionItem.setContent(question3);
					questionList.add(questionItem);
				}
			}

			if (!TextUtils.isEmpty(question4.trim())) {
				if (question4.equals(question1) || question4.equals(question2)
						|| question4.equals(question3)) {
					T.showShort("不能重复设置问题！");
					return;
				} else {
					QuestionItem questionItem = new QuestionItem();
					questionItem.setType(0);
					questionItem.setContent(question4);
					questionList.add(questionItem);
				}
			}
		}
		// Only the job is sent here; the question request follows from onEventMainThread once the
		// job save succeeds.
		createDialog();
		HttpImpl.getInstance(this).updateJob(submitMap, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, and showQuit is told whether any field differs from its
		// baseline.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			hideKeyBoard(v);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.rightBtn:
			hideKeyBoard(v);
			savePublish();
			break;
		case R.id.positionCategoryTxt:
			// Opens the category picker with the current text; its result returns through
			// onActivityResult under request code 39.
			Intent mIntent = new Intent(getApplicationContext(),
					StationActivity.class);
			mIntent.putExtra("type", 39);
			mIntent.putExtra("jobcontent", positionCategoryTxt.getText()
					.toString());
			startActivityForResult(mIntent, 39);
			break;
		case R.id.positionCityTxt:
			hideKeyBoard(v);
			// City, salary, education and experience use base-class pickers, each given the text
			// view to fill; savePublish later reads those views.
			showCitySelect(positionCityTxt);
			break;
		case R.id.positionSalaryTxt:
			hideKeyBoard(v);
			showOnesPopwindow(positionSalaryTxt,
					getResources().getStringArray(R.array.salary_array));
			break;

		case R.id.positionEducationTxt:
			hideKeyBoard(v);
			showOnesPopwindow(positionEducationTxt,
					getResources().getStringArray(R.array.p_degree_array));
			break;
		case R.id.positionWorkagesTxt:
			hideKeyBoard(v);
			showOnesPopwindow(positionWorkagesTxt,
					getResources().getStringArray(R.array.p_workAge_array));
			break;
		case R.id.isPublicBox:
			// Ticking the box enables questions and shows their panel; unticking hides it.
			if (isPublicBox.isChecked()) {
				isPublic = 1;
				questionsLy.setVisibility(View.VISIBLE);
			} else {
				isPublic = 0;
				questionsLy.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 监听返回时时候已经编辑
	 * 
	 * @return
	 */
	private boolean checkIsChangeInfo() {
		// True when any of the seven fields differs from its baseline string. The question edits,
		// the radios and the checkbox are not compared.
		return !(positionNameStr.equals(positionNameEdit.getText().toString())
				&& positionCategoryStr.equals(positionCategoryTxt.getText()
						.toString())
				&& positionCityStr.equals(positionCityTxt.getText().toString())
				&& positionSalaryStr.equals(positionSalaryTxt.getText()
						.toString())
				&& positionEducationStr.equals(positionEducationTxt.getText()
						.toString())
				&& positionWorkagesStr.equals(positionWorkagesTxt.getText()
						.toString())
				&& positionDescribeStr.equals(positionDescribeEdit.getText()
						.toString()));
	}
}
