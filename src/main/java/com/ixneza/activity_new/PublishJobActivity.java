/*
 * Form screen for publishing a new job post (mode 38) or editing an existing one (mode 39), with
 * optional screening questions. In edit mode, initData fills the views from intent extras and
 * compares the old question list with the default questions to choose the radio tab. Picker popups
 * write selections straight into their TextViews. savePublish reads every view back, turns labels
 * into indices through the resource arrays, builds the shared map, and calls updateJob.
 * addPublishQuestion first validates and fills questionList when the job is public.
 * onEventMainThread receives the update result and, when questions must be saved, sends them with
 * the returned jobinfoid before finishing or opening the details screen.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.activity.JobInfoActivity;
import com.ixneza.activity.StationActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.QuestionItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AddQuestionResponse;
import com.ixneza.protocol.response.DeleteJobResponse;
import com.ixneza.protocol.response.UpdateJobResponse;
import com.ixneza.sql.utils.JobCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布职业activity
 * 
 */
@SuppressLint("NewApi")
public class PublishJobActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title;
	private Button saveBtn;
	private TextView salary;
	private TextView degree;
	private TextView jobAge;
	private TextView jobType;
	private TextView jobProperties;
	private TextView sex;
	private TextView ageRequest;
	private EditText jobName;
	private EditText jobDescription;
	private EditText jobNumber;
	private TextView jobCityJobExplorer;
	/**
	 * Read from XtApplication in initData and put into both the job map and the question map.
	 */
	private String userid = "";
	private String jobNameStr = "";
	private String jobCityStr = "";
	private String jobDescriptionStr = "";
	private String jobNumberStr = "";
	private String salaryStr = "";
	private String degreeStr = "";
	private String jobAgeStr = "";
	private String jobTypeStr = "";
	private String jobPropertiesStr = "";
	private String sexStr = "";
	/**
	 * Empty for a new job. Set from extras in edit mode, then replaced by the id in a successful
	 * UpdateJobResponse so the question request can name the job.
	 */
	private String jobinfoid = "";
	private String ageRequestStr = "";
	private int type = 0; // 38 为发布，39 为修改
	private int jobNumberInt = 0;
	private LinearLayout questionsLy;
	private CheckBox isPublishBtn;
	private RadioGroup radioGroup;
	private RadioButton radiodefault;
	private RadioButton radioSet;
	private LinearLayout defaultLy;
	private LinearLayout settingLy;
	/**
	 * Default question texts from R.array.question_array. Used by isDefaultQuestion and to build
	 * questionList when the default tab is chosen.
	 */
	private String[] defaultArr;
	// 4个问题的editText
	private int[] qIDs = { R.id.questionEdit1, R.id.questionEdit2,
			R.id.questionEdit3, R.id.questionEdit4 };
	/**
	 * Filled in initView, index by index from qIDs, so questionEdit[i] is the box for qIDs[i].
	 */
	private EditText[] questionEdit = new EditText[qIDs.length];
	/**
	 * Questions received in edit mode. They are the baseline questionQquals compares against. Null
	 * for a new job or when the extra is missing.
	 */
	private ArrayList<QuestionItem> oldList;
	/**
	 * Cleared and rebuilt on each addPublishQuestion call, then sent as "list" once the job update
	 * succeeds.
	 */
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	/**
	 * Built by savePublish before validation, because addPublishQuestion sends updateJob with this
	 * same map.
	 */
	private HashMap<String, Object> map; // 上传数据
	/**
	 * 1 while the public checkbox is ticked. It decides whether questions are validated in
	 * savePublish and posted after the update succeeds.
	 */
	private int isPublic = 0;
	/**
	 * True when the default-questions tab is selected. Set by the radio listener and by
	 * isDefaultQuestion in edit mode.
	 */
	private boolean isDefault = false;

	/**
	 * initView must run first because initListener and initData dereference the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishjob);
		initView();
		initListener();
		initData();
	}
	OnesPopWindow onesPopWindow ;

	void initView() {
		title = (TextView) findViewById(R.id.title);
		saveBtn = (Button) findViewById(R.id.rightBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("完成");
		salary = (TextView) findViewById(R.id.salary);
		degree = (TextView) findViewById(R.id.degree);
		jobAge = (TextView) findViewById(R.id.jobAge);
		jobType = (TextView) findViewById(R.id.jobType);
		jobProperties = (TextView) findViewById(R.id.jobProperties);
		sex = (TextView) findViewById(R.id.sex);
		ageRequest = (TextView) findViewById(R.id.ageRequest);

		jobName = (EditText) findViewById(R.id.jobName);
		jobDescription = (EditText) findViewById(R.id.jobDescription);
		jobNumber = (EditText) findViewById(R.id.jobNumber);
		jobCityJobExplorer = (TextView) findViewById(R.id.jobCityJobExplorer);

		questionsLy = (LinearLayout) findViewById(R.id.questionsLy);
		defaultLy = (LinearLayout) findViewById(R.id.defaultLayout);
		settingLy = (LinearLayout) findViewById(R.id.settingLy);
		isPublishBtn = (CheckBox) findViewById(R.id.isPublicBox);
		isPublishBtn.setOnClickListener(this);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiodefault = (RadioButton) findViewById(R.id.radioDefault);
		radioSet = (RadioButton) findViewById(R.id.radioSet);

		// The tab is checked before the listener below is attached, so this initial selection
		// fires no callback and isDefault keeps its false value.
		radioGroup.check(R.id.radioSet);
		radioSet.setTextColor(getResources().getColor(R.color.yellow_radio));
		defaultLy.setVisibility(View.GONE);
		settingLy.setVisibility(View.VISIBLE);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						if (checkId == R.id.radioDefault) {
							isDefault = true;
							defaultLy.setVisibility(View.VISIBLE);
							settingLy.setVisibility(View.GONE);
							radiodefault.setTextColor(getResources().getColor(
									R.color.yellow_radio));
							radioSet.setTextColor(getResources().getColor(
									R.color.about_text_color));
						} else {
							isDefault = false;
							radiodefault.setTextColor(getResources().getColor(
									R.color.about_text_color));
							radioSet.setTextColor(getResources().getColor(
									R.color.yellow_radio));
							defaultLy.setVisibility(View.GONE);
							settingLy.setVisibility(View.VISIBLE);
						}
					}

				});
		// Binds the four question boxes in qIDs order. addPublishQuestion and initData rely on
		// this index order.
		for (int i = 0; i < qIDs.length; i++) {
			questionEdit[i] = (EditText) findViewById(qIDs[i]);
		}
	}

	/**
	 * Loads the default questions before any isDefaultQuestion call, then applies the extras.
	 * Without extras, type stays 0 and no view is filled.
	 */
	private void initData() {
		defaultArr = getResources().getStringArray(R.array.question_array);
		joblist = JobCacheUtil.getInstance(this).getJobList();
		jobnameArr = joblist.toArray(new String[joblist.size()]);
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			type = bundle.getInt("mode", 0);
			if (type == 39) {
				title.setText("编辑职位");
				jobinfoid = bundle.getString("jobinfoid", "");
				// The "jobname" extra goes to the job type view and "jobcontent" to the job name
				// box, matching the keys savePublish writes back.
				jobTypeStr = bundle.getString("jobname", "");

				jobNameStr = bundle.getString("jobcontent", "");
				salaryStr = bundle.getString("salary", "");
				jobAgeStr = bundle.getString("workage", "");
				degreeStr = bundle.getString("education", "");
				sexStr = bundle.getString("gender", "");
				jobCityStr = bundle.getString("city", "");
				ageRequestStr = bundle.getString("agerange", "");
				jobNumberInt = bundle.getInt("hirnum", 0);
				jobPropertiesStr = bundle.getString("jobtype");
				jobDescriptionStr = bundle.getString("content");

				// A headcount of 0 shows as "不限". For example, 3 shows as "3人", which savePublish
				// strips back to 3.
				jobNumberStr = jobNumberInt == 0 ? "不限" : jobNumberInt + "人";
				oldList = (ArrayList<QuestionItem>) bundle
						.getSerializable("questionList");
				if (TextUtils.isEmpty(jobNameStr)) {
					jobNameStr = "不限";
				}
				// setText skips empty values, so views whose extra is empty keep their layout
				// text.
				setText(jobName, jobNameStr);
				setText(jobCityJobExplorer, jobCityStr);
				setText(jobType, jobTypeStr);
				setText(jobDescription, jobDescriptionStr);
				setText(salary, salaryStr);
				setText(degree, degreeStr);
				setText(jobAge, jobAgeStr);
				setText(jobNumber, jobNumberStr);
				setText(jobProperties, jobPropertiesStr);
				setText(sex, sexStr);
				setText(ageRequest, ageRequestStr);

				// A non-empty old question list means the job was public, so the checkbox is
				// ticked and the question panel shown.
				if (oldList != null && oldList.size() > 0) {
					isPublic = 1;
					isPublishBtn.setChecked(true);
					questionsLy.setVisibility(View.VISIBLE);
					// Decides the tab. An exact match with the defaults selects the default tab.
					// Anything else copies the old texts into the boxes in order.
					isDefault = isDefaultQuestion(oldList);
					if (isDefault) {
						radioGroup.check(R.id.radioDefault);
						defaultLy.setVisibility(View.VISIBLE);
						settingLy.setVisibility(View.GONE);
						radiodefault.setTextColor(getResources().getColor(
								R.color.yellow_radio));
						radioSet.setTextColor(getResources().getColor(
								R.color.about_text_color));
					} else {
						radioGroup.check(R.id.radioSet);
						radiodefault.setTextColor(getResources().getColor(
								R.color.about_text_color));
						radioSet.setTextColor(getResources().getColor(
								R.color.yellow_radio));
						defaultLy.setVisibility(View.GONE);
						settingLy.setVisibility(View.VISIBLE);
						for (int i = 0; i < oldList.size(); i++) {
							questionEdit[i].setText(oldList.get(i).getContent());
						}
					}

				} else {
					isPublishBtn.setChecked(false);
					isPublic = 0;
					questionsLy.setVisibility(View.GONE);
				}
			} else {
				title.setText("发布职位");
				if (isPublic == 0) {
					isPublishBtn.setChecked(false);
					questionsLy.setVisibility(View.GONE);
				} else {
					isPublishBtn.setChecked(true);
					questionsLy.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Returns true only when the lists have equal length and every position matches by content.
	 * For example, the default texts in another order give a count below defaultArr.length, so the
	 * result is false.
	 */
	private boolean isDefaultQuestion(ArrayList<QuestionItem> oldList) {
		boolean result = false;
		if (oldList.size() != defaultArr.length) {
			result = false;
		} else {
			int count = 0;
			for (int i = 0; i < oldList.size(); i++) {
				if (oldList.get(i).getContent().equals(defaultArr[i])) {
					count++;
				}
			}
			L.i("PublishJobActivity", "count = " + count);
			if (count == defaultArr.length) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Leaves the view untouched on null or empty content, so its current text survives.
	 */
	public void setText(TextView view, String content) {
		if (!TextUtils.isEmpty(content)) {
			view.setText(content);
		}
	}

	/**
	 * Same rule as the TextView overload. EditText arguments pick this overload.
	 */
	public void setText(EditText view, String content) {
		if (!TextUtils.isEmpty(content)) {
			view.setText(content);
		}
	}

	/**
	 * The on-screen back button shows the same unsaved-changes confirmation as the hardware back
	 * key in onKeyDown.
	 */
	void initListener() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final QuitDialog dlg = new QuitDialog();
						dlg.show(PublishJobActivity.this,
								"确认不保存信息就退出么？",
								new QuitDialog.ResultLIstener() {

									@Override
									public void OK() {
										dlg.dismiss();
										PublishJobActivity.this.finish();
									}

									@Override
									public void Cancel() {
										dlg.dismiss();
									}
								});

					}
				});
		jobType.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		jobAge.setOnClickListener(this);
		jobCityJobExplorer.setOnClickListener(this);
		salary.setOnClickListener(this);
		degree.setOnClickListener(this);
		jobProperties.setOnClickListener(this);
		ageRequest.setOnClickListener(this);
		sex.setOnClickListener(this);
	}

	/**
	 * 显示城市选择弹出退
	 * 
	 * @param textView
	 */
	public void showCitySelect(final TextView textView) {
		// Starts the wheel at the city already shown. Every wheel change writes the city into
		// textView at once, so no confirm step is needed.
		CityPopWindow cityPop = new CityPopWindow(this);
		cityPop.builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.setCurrentCity(textView.getText().toString())
				.addOnWheelChangedListener(textView, new CityPopWindow.CityWheelChangeListener() {
					@Override
					public void onChange(String city) {
						textView.setText(city);
					}
				}).show();
		hideKeyBoard(textView);
	}
	/**
	 * 显示单排选择器
	 * 
	 * @param textView
	 * @param items
	 */
	private void showOnesPopwindow(final TextView textView, final String[] items) {
		// Not cancelable by touching outside. The wheel starts at the view's current text.
		new OnesPopWindow(this).builder(items).setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView, new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// Writes the label under the wheel on each change, so the view always
						// shows the last position turned to.
						textView.setText(items[wheel.getCurrentItem()]);
					}
				}).show();
	}

	/**
	 * Loaded in initData from JobCacheUtil's cached job list, with an array copy alongside.
	 */
	private List<String> joblist;
	private String[] jobnameArr;

	/**
	 * When the activity is reused with extras in mode 39, "jobcontent" becomes the job type. It
	 * also fills the job name, but only while that box is empty, so typed text is kept.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			int mode = bundle.getInt("mode", -1);
			if (mode == 39) {
				String jobname = bundle.getString("jobcontent", "");
				jobType.setText(jobname);
				if (TextUtils.isEmpty(jobName.getText().toString())) {
					jobName.setText(jobname);
				}
			}
		}
	}

	/**
	 * With no old list, the questions count as unchanged only if the new list is empty. Otherwise
	 * lengths must match and contents must match position by position. QuestionItem type is
	 * ignored.
	 */
	private boolean questionQquals() { // 判断原来的问题和现在的一样不
		if (oldList == null) {
			return questionList.isEmpty();
		}
		if (oldList.size() == questionList.size()) {
			for (int i = 0; i < oldList.size(); i++) {
				if (!TextUtils.equals(oldList.get(i).getContent(), questionList
						.get(i).getContent())) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Handles results posted for requests started here. The progress dialog is hidden first for
	 * every event, pairing with createDialog before each request.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof UpdateJobResponse) {
			UpdateJobResponse mResponse = (UpdateJobResponse) event;
			switch (mResponse.getCode()) {
			case 0:
				// A publish request sent an empty jobinfoid, so the id from the response is what
				// ties the questions to the new job.
				jobinfoid = mResponse.getJobinfoid();
				// A local map separate from the job map field. It carries the question payload
				// with qtype 1 and empty name and phone number.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("userid", userid);
				map.put("jobinfoid", jobinfoid);
				map.put("name", "");
				map.put("phonenum", "");
				map.put("qtype", 1);
				map.put("list", questionList);
				// A published private job finishes at once. A public one stays open until
				// AddQuestionResponse arrives.
				if (type == 38) {
					T.showShort(this, "发布职位信息成功!");
					if (isPublic == 1) { // 公开职位
						createDialog();
						HttpImpl.getInstance(this).addQuestionForjob(map, true);
					} else { // 不公开
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						this.finish();
					}

				} else {
					T.showShort(this, "职位信息修改成功!");
					// An edit with unchanged questions finishes here. Otherwise the question list
					// is re-sent.
					boolean isEquals = questionQquals();
					L.i("PublishJonActivity", "questionQquals() = "
							+ questionQquals());
					if (isEquals) { // 问题没有变化
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						this.finish();
					} else {
						createDialog();
						HttpImpl.getInstance(this).addQuestionForjob(map, true);
					}
				}
				break;
			case -1:
				if (type == 38) {
					T.showShort(this, "发布职位失败!");
				} else {
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case -2:
				T.showShort("请先完善企业信息！");
				break;
			default:
				break;
			}
		}
		// On success an edit opens JobDetailsActivity with the response's icode and does not
		// finish this screen. A publish returns RESULT_OK and finishes.
		if (event instanceof AddQuestionResponse) {
			AddQuestionResponse response = (AddQuestionResponse) event;
			if (response.getCode() == 0) {
				T.showShort("问题设置成功");
				if (type == 39) {
					Intent intent = new Intent(this, JobDetailsActivity.class);
					intent.putExtra("mode", type);
					intent.putExtra("icode", response.getIcode());
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					this.finish();
				}
			} else {
				T.showShort("问题设置失败");
			}
		}
		// A successful delete opens JobInfoActivity and closes this screen with RESULT_OK.
		if (event instanceof DeleteJobResponse) {
			DeleteJobResponse mResponse = (DeleteJobResponse) event;
			if (mResponse.getCode() == 0) {
				T.showShort("删除职位成功");
				Intent intent = new Intent().setClass(PublishJobActivity.this,
						JobInfoActivity.class);
				startActivity(intent);
				setResult(RESULT_OK);
				this.finish();
			} else {
				T.showShort(this, "删除职位失败!");
			}
		}
		// The local type shadows the field, hence this.type below. Failure type 32 gets the
		// publish or edit failure message for the current mode, and 33 the delete failure message.
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 32:
				if (this.type == 38) {
					T.showShort(this, "发布职位失败!");
				} else {
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case 33:
				T.showShort(this, "删除职位失败!");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows "请填写" when the content is empty or the literal text "null".
	 */
	public void setViewText(TextView view, String content) {
		if (TextUtils.isEmpty(content) || content.equals("null")) {
			content = "请填写";
		}
		view.setText(content);
	}

	/**
	 * Reads each view back into its field, turns picker labels into the numeric codes the request
	 * uses, builds map, and submits only when name, city, job type and description are all
	 * non-empty.
	 */
	void savePublish() {
		int salaryInt = 0;
		int jobAgeInt = 0;
		int sexInt = 0;
		int jobPropertiesInt = 0;
		int ageRequestInt = 0;
		jobNameStr = jobName.getText().toString();
		jobCityStr = jobCityJobExplorer.getText().toString();
		jobDescriptionStr = jobDescription.getText().toString();
		jobNumberStr = jobNumber.getText().toString();
		// "不限" or an empty box means 0. Otherwise the "人" suffix is removed and the rest parsed,
		// for example "5人" becomes 5.
		if (!jobNumberStr.equals("不限") && !TextUtils.isEmpty(jobNumberStr)) {
			jobNumberStr = jobNumberStr.replace("人", "");
			jobNumberInt = Integer.parseInt(jobNumberStr);
		} else {
			jobNumberInt = 0;
		}
		salaryStr =  salary.getText().toString();
		degreeStr = degree.getText().toString();
		jobAgeStr = jobAge.getText().toString();
		// The placeholder "请选择" is not taken as a job type, so jobTypeStr keeps its previous
		// value, possibly empty, which the required check then catches.
		if (!jobType.getText().toString().equals("请选择")) {
			jobTypeStr = jobType.getText().toString();
		}
		jobPropertiesStr = jobProperties.getText().toString();
		sexStr = sex.getText().toString();
		ageRequestStr = ageRequest.getText().toString();
		
		String[] salaryArr = getResources().getStringArray(R.array.salary_array);
		// "面议" is sent as -1. Otherwise the first matching index in salary_array is used, and an
		// unmatched label stays 0.
		if (!salaryStr.equals("面议") ) {
			for (int i = 0; i < salaryArr.length; i++) {
				if (salaryArr[i].equals(salaryStr)) {
					salaryInt = i;
					break;
				}
			}
		} else {
			salaryInt = -1;
		}
		String[] jobageArr = getResources().getStringArray(R.array.workAge_array);
		// Work age and age range use the index of the last matching label, 0 when nothing matches.
		if (null != jobageArr && jobageArr.length > 0) {
			for (int i = 0; i < jobageArr.length; i++) {
				if (jobageArr[i].equals(jobAgeStr)) {
					jobAgeInt = i;
				}
			}
		}
		// "女" is 0, "男" is 1 and "不限" is 2. Any other text stays 0.
		if (sexStr.equals("女")) {
			sexInt = 0;
		} else if (sexStr.equals("男")) {
			sexInt = 1;
		}
		if (sexStr.equals("不限")) {
			sexInt = 2;
		}
		// "全职" is 0, "兼职" is 1 and "实习" is 2. Any other text stays 0.
		if (jobPropertiesStr.equals("全职")) {
			jobPropertiesInt = 0;
		} else if (jobPropertiesStr.equals("兼职")) {
			jobPropertiesInt = 1;
		} else if (jobPropertiesStr.equals("实习")) {
			jobPropertiesInt = 2;
		}
		String[] ageArr = getResources()
				.getStringArray(R.array.age_request_array);
		if (null != ageArr && ageArr.length > 0) {
			for (int i = 0; i < ageArr.length; i++) {
				if (ageArr[i].equals(ageRequestStr)) {
					ageRequestInt = i;
				}
			}
		}
		// A new map on each save. Type 0 with an empty id asks for a new job, and type 1 with
		// jobinfoid updates the existing one.
		map = new HashMap<String, Object>();
		if (type == 38) {
			map.put("type", 0);
			map.put("jobinfoid", "");
		} else {
			map.put("type", 1);
			map.put("jobinfoid", jobinfoid);
		}
		map.put("userid", userid);
		map.put("rworkage", jobAgeInt);
		map.put("education", degreeStr);
		map.put("sex", sexInt);
		map.put("jobname", jobTypeStr);
		map.put("jobcontent", jobNameStr);
		map.put("salary", salaryInt);
		map.put("jobtype", jobPropertiesInt);
		map.put("content", jobDescriptionStr);
		map.put("city", jobCityStr);
		map.put("agerange", ageRequestInt);
		map.put("hirnum", jobNumberInt);
		// The empty-field toast stops submission, but the map and field values built above remain.
		if (TextUtils.isEmpty(jobNameStr) || TextUtils.isEmpty(jobCityStr)
				|| TextUtils.isEmpty(jobTypeStr)
				|| TextUtils.isEmpty(jobDescriptionStr)) {
			T.showShort("必填项不可为空!");
		} else {
			// A public job goes through question validation, which sends updateJob itself only if
			// the questions pass.
			if (isPublic == 1) {
				addPublishQuestion(); // 提交问题
			} else {
				createDialog();
				HttpImpl.getInstance(this).updateJob(map, true);
			}
		}
	}

	/**
	 * Hold the four box texts read by the last custom-mode addPublishQuestion call.
	 */
	private String question1;
	private String question2;
	private String question3;
	private String question4;

	/**
	 * In default mode, questionList is rebuilt from defaultArr in order. In custom mode the
	 * first question is required. Filled questions must all differ, and empty boxes are skipped,
	 * so the list holds 1 to 4 items in box order.
	 */
	private void addPublishQuestion() {
		// An early return below leaves questionList partly filled but sends no request. The next
		// call clears it again.
		if (!isDefault) {
			// 每次提交重新收集问题
			questionList.clear();
			question1 = questionEdit[0].getText().toString();
			question2 = questionEdit[1].getText().toString();
			question3 = questionEdit[2].getText().toString();
			question4 = questionEdit[3].getText().toString();
			// A blank first box stops submission even if later boxes have text.
			if (TextUtils.isEmpty(question1)) {
				T.showShort("问题一不能为空！");
				return;
			}
			QuestionItem item = new QuestionItem();
			item.setType(0);
			item.setContent(question1);
			questionList.add(item);
			if (!TextUtils.isEmpty(question2)) {
				// Each filled box is compared with every other box. For example, boxes "A", "",
				// "A", "" are rejected at the third box. Boxes "A", "", "B", "" give [A, B].
				if (question2.equals(question1) || question2.equals(question3)
						|| question2.equals(question4)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item1 = new QuestionItem();
				item1.setType(0);
				item1.setContent(question2);
				questionList.add(item1);
			}

			if (!TextUtils.isEmpty(question3)) {
				if (question3.equals(question1) || question3.equals(question2)
						|| question3.equals(question4)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item2 = new QuestionItem();
				item2.setType(0);
				item2.setContent(question3);
				questionList.add(item2);
			}

			if (!TextUtils.isEmpty(question4)) {
				if (question4.equals(question1) || question4.equals(question2)
						|| question4.equals(question3)) {
					T.showShort("不能重复设置问题！");
					return;
				}
				QuestionItem item3 = new QuestionItem();
				item3.setType(0);
				item3.setContent(question4);
				questionList.add(item3);
			}
		} else {
			questionList.clear();
			for (int i = 0; i < defaultArr.length; i++) {
				QuestionItem defItem = new QuestionItem();
				defItem.setType(0);
				defItem.setContent(defaultArr[i]);
				questionList.add(defItem);
			}
		}
		// Only the job update is sent here. The questions in questionList go out in
		// onEventMainThread after the update succeeds.
		createDialog();
		HttpImpl.getInstance(this).updateJob(map, true);
	}

	/**
	 * Back opens the confirm dialog and returns true, so the key is consumed and the screen closes
	 * only through OK.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(PublishJobActivity.this, "确认不保存信息就退出么？",
					new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							dlg.dismiss();
							PublishJobActivity.this.finish();
						}

						@Override
						public void Cancel() {
							dlg.dismiss();
						}
					});
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Holds the array last passed to a picker. Each popup keeps its own reference, so reassigning
	 * this later does not change an open popup.
	 */
	String[] strArray ;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightBtn: // 完成
			savePublish();
			break;
		// Opens StationActivity with type 39 and the current job type text.
		case R.id.jobType: // 自定义职位类型
			Intent mIntent = new Intent(getApplicationContext(),
					StationActivity.class);
			mIntent.putExtra("type", 39);
			mIntent.putExtra("jobcontent", jobTypeStr);
			startActivity(mIntent);
			break;
		case R.id.salary: // 月薪
			hideKeyBoard(view);
			strArray  = getResources().getStringArray(R.array.salary_array);
			showOnesPopwindow(salary, strArray);
			break;
		case R.id.jobProperties: // 职位属性
			hideKeyBoard(view);
			strArray = getResources().getStringArray(R.array.jobtype_array);
			showOnesPopwindow(jobProperties, strArray);
			break;
		case R.id.jobCityJobExplorer: // 城市
			hideKeyBoard(view);
			showCitySelect(jobCityJobExplorer);
			break;
		case R.id.degree: // 学历选择
			hideKeyBoard(view);
			strArray = getResources().getStringArray(R.array.s_degree_array);
			showOnesPopwindow(degree, strArray);
			break;
		case R.id.jobAge: // 工作年限
			hideKeyBoard(view);
			strArray = getResources().getStringArray(R.array.workAge_array);
			showOnesPopwindow(jobAge, strArray);
			break;
		case R.id.sex: // 性别
			hideKeyBoard(view);
			strArray = getResources().getStringArray(R.array.sex_array);
			showOnesPopwindow(sex, strArray);
			break;
		case R.id.ageRequest: // 年龄要求
			hideKeyBoard(view);
			strArray = getResources().getStringArray(R.array.age_request_array);
			showOnesPopwindow(ageRequest, strArray);
			break;
		case R.id.isPublicBox:
			// The click handler runs after the checkbox toggles, so isChecked reflects the new
			// state and decides isPublic and the panel's visibility.
			if (isPublishBtn.isChecked()) {
				isPublic = 1;
				questionsLy.setVisibility(View.VISIBLE);
			} else {
				isPublic = 0;
				questionsLy.setVisibility(View.GONE);
			}
			break;
		}

	}

}
