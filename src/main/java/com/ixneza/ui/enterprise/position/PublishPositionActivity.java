/*
 * Runs one form that either publishes a new job posting or edits an existing one, chosen by the
 * "mode" extra (39 means edit). On start, the views are bound and then filled: edit mode copies a
 * serialized job and its question list into the views, and other modes put the cached default work
 * address in place, fetching the address list first when the cache is empty. Pickers and child
 * screens fill the fields, and savePublish checks them in a fixed order, builds a request map and
 * calls updateJob. onEventMainThread handles the replies: after a successful save it may send
 * questionList through addQuestionForjob before finishing with RESULT_OK. The job id returned by
 * the server replaces jobinfoid, so a later save in the same screen sends an update instead of
 * another create.
 */
package com.ixneza.ui.enterprise.position;

import android.app.Activity;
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

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.PostAddressItem;
import com.ixneza.classes.QuestionItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AddQuestionResponse;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.network.protocol.response.GetPostNewAddressResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.UpdateJobResponse;
import com.ixneza.sql.utils.JobCacheUtil;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.enterprise.StationActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishPositionActivity extends EditBaseActivity implements
		View.OnClickListener {
	/**
	 * Tag used in this activity's log lines.
	 */
	private final String TAG = PublishPositionActivity.class.getSimpleName();
	private TextView positionAddressTxt; // 工作地点
	private TextView positionDescribeTxt; // 职位描述
	private TextView positionCategoryTxt;// 职位类别编辑
	private TextView positionNatureTxt; // 职位性质
	private TextView positionSalaryTxt;// 薪资范围
	private TextView positionEducationTxt;// 学历要求
	private TextView positionWorkagesTxt;// 工作经验
	private EditText positionNameEdit;// 职位名称
	private Button saveBtn;// 保存按钮
	private TextView noticeTxt;
	private TextView title;
	/**
	 * Form values kept between events: city, detailed address and description live only here
	 * because their views show formatted text or a "filled" label. The other strings are read back
	 * from their views when saving. positionNatureStr starts as null, unlike the rest.
	 */
	private String userid = "",
			positionNameStr = "",
			positionCityStr = "", positionDescribeStr = "",
			jobNumberStr = "", positionSalaryStr = "",
			positionEducationStr = "", positionWorkagesStr = "",
			jobinfoid = "", positionCategoryStr = "",
			positionNatureStr;// 职位性质
	/**
	 * type holds the "mode" extra, and stays 0 when no extras arrive. 39 selects edit setup, and
	 * the reply handlers compare against 38 for publish wording. jobNumberInt is the edited job's
	 * hire count and is used only to build jobNumberStr.
	 */
	private int type = 0, jobNumberInt = 0;
	private CheckBox isPublicBox;
	private View questionsLy;
	/**
	 * Ids of the four custom-question fields; questionEdit is filled in the same order by
	 * initView, and addPublishQuestion reads indices 0 to 3 directly.
	 */
	private int qIDs[] = { R.id.questionEdit1, R.id.questionEdit2,
			R.id.questionEdit3, R.id.questionEdit4 };
	private EditText questionEdit[] = new EditText[qIDs.length];
	/**
	 * questionList is rebuilt by addPublishQuestion just before updateJob and sent after a
	 * successful save; oldList holds the questions the edited job already had, or null when that
	 * extra is absent.
	 */
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	private ArrayList<QuestionItem> oldList = new ArrayList<QuestionItem>();
	private List<String> joblist;
	/**
	 * 1 while the question checkbox is checked and its layout shown, otherwise 0; it decides
	 * whether questions are built and sent.
	 */
	private int isPublic = 1;
	/**
	 * Job being edited, taken from the "jobinfo" extra; it stays null outside edit mode, and
	 * checkIsChangeInfo branches on that.
	 */
	GetJobInfoResponse jobInfoResponse;
	private String positionDetailedAddressStr;
	/**
	 * True while the default-question radio is chosen, meaning the question list is defaultArr
	 * rather than the four text fields.
	 */
	private boolean isDefault = true;
	private RadioGroup radioGroup;
	private RadioButton radioDefault, radioSet;
	private String defaultArr[];
	private View settingLy, defaultLayout;// 预存问题列表
	/**
	 * Category id returned by StationActivity and sent as "jobcontentid"; it stays empty until a
	 * category is picked there, even in edit mode.
	 */
	private String jobcontentId = "";

	/**
	 * 职位名称长度限制（20个字以内）
	 */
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
			// Past 20 characters, this removes the range from one before the selection start to
			// the selection end, then puts the text back and restores the cursor.
			if (temp.length() > 20) {
				T.showShort("请输入20个字以内的职位名称！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				positionNameEdit.setText(s);
				positionNameEdit.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_position);
		// initView must come first because initData and setInfo write into the views it binds.
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		saveBtn = (Button) findViewById(R.id.rightBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("保存");
		saveBtn.setOnClickListener(this);
		noticeTxt = (TextView) findViewById(R.id.noticeTxt);
		positionNameEdit = (EditText) findViewById(R.id.positionNameEdit);
		positionCategoryTxt = (TextView) findViewById(R.id.positionCategoryTxt);
		positionCategoryTxt.setOnClickListener(this);
		positionNatureTxt = (TextView) findViewById(R.id.positionNatureTxt);
		positionNatureTxt.setOnClickListener(this);
		positionSalaryTxt = (TextView) findViewById(R.id.positionSalaryTxt);
		positionSalaryTxt.setOnClickListener(this);
		positionEducationTxt = (TextView) findViewById(R.id.positionEducationTxt);
		positionEducationTxt.setOnClickListener(this);
		positionWorkagesTxt = (TextView) findViewById(R.id.positionWorkagesTxt);
		positionWorkagesTxt.setOnClickListener(this);
		positionAddressTxt = (TextView) findViewById(R.id.positionAddressTxt);
		positionAddressTxt.setOnClickListener(this);
		positionDescribeTxt = (TextView) findViewById(R.id.positionDescribeTxt);
		positionDescribeTxt.setOnClickListener(this);
		isPublicBox = (CheckBox) findViewById(R.id.isPublicBox);
		isPublicBox.setOnClickListener(this);
		// Copies the checkbox's layout state into isPublic; initData then unchecks the box, and
		// setInfo may check it again.
		if (isPublicBox.isChecked()) {
			isPublic = 1;
		} else {
			isPublic = 0;
		}
		questionsLy = findViewById(R.id.questionsLy);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioDefault = (RadioButton) findViewById(R.id.radioDefault);
		radioSet = (RadioButton) findViewById(R.id.radioSet);
		radioGroup.check(R.id.radioDefault);
		radioDefault.setTextColor(getResources().getColor(R.color.yellow_radio));
		settingLy = findViewById(R.id.settingLy);
		defaultLayout = findViewById(R.id.defaultLayout);
		defaultLayout.setVisibility(View.VISIBLE);
		settingLy.setVisibility(View.GONE);
		// Keeps isDefault, the two question layouts and the radio colours in step each time the
		// choice changes.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						if (checkId == R.id.radioDefault) {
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

	/**
	 * 初始化数据
	 */
	private void initData() {
		// defaultArr is loaded before setInfo runs, because isDefaultQuestion compares the edited
		// job's questions against it.
		defaultArr = getResources().getStringArray(R.array.question_array);
		joblist = JobCacheUtil.getInstance(this).getJobList();
		userid = XtManager.getInstance().getUserid();
		// 默认不公开职位投递问题，隐藏checkBox下的设置问题列表
		isPublicBox.setChecked(false);
		questionsLy.setVisibility(View.GONE);
		// With no extras only the title is set, so type stays 0 and the address is not prefilled.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("mode", 0);
			if (type == 39) {
				noticeTxt.setText(getString(R.string.publish_position_notice2));
				title.setText("编辑职位");
				positionNameEdit.setEnabled(false);
				setInfo(bundle);
			} else {
				title.setText("发布职位");
				noticeTxt.setText(getString(R.string.publish_position_notice1));
				// An empty cached address list triggers a fetch; the GetPostNewAddressResponse
				// handler then calls setPostAddress once the list arrives.
				if (XtManager.getInstance().getPostAddresList().size() == 0) {
					HttpImpl.getInstance(this).getpostnewaddress(
							XtManager.getInstance().getCompanyid(),
							XtManager.getInstance().getUserid(), true);
				} else {
					if (type != 39) {
						setPostAddress();
					}
				}
			}
		} else {
			title.setText("发布职位");
		}
	}

	/**
	 * 设置职位编辑信息
	 * 
	 * @param bundle
	 */
	private void setInfo(Bundle bundle) {
		jobinfoid = bundle.getString("jobinfoid", "");
		jobInfoResponse = (GetJobInfoResponse) bundle.getSerializable("jobinfo");
		if (jobInfoResponse != null) {
			positionCategoryStr = jobInfoResponse.getJobname();
			positionNameStr = jobInfoResponse.getJobcontent();
			positionSalaryStr = ArrayUtils.getCompanySalary(jobInfoResponse
					.getSalary());
			positionWorkagesStr = ArrayUtils.getWorkAgeFormIndex(this,
					jobInfoResponse.getRworkage());
			positionEducationStr = TextUtils.isEmpty(jobInfoResponse
					.getEducation()) ? "不限" : jobInfoResponse.getEducation();
			positionCityStr = jobInfoResponse.getCity();
			positionDetailedAddressStr = jobInfoResponse.getDetailedaddress();
			jobNumberInt = jobInfoResponse.getHirnum();
			positionNatureStr = ArrayUtils.getPositioinType(this,
					jobInfoResponse.getJobtype());
			positionDescribeStr = jobInfoResponse.getContent();
			jobNumberStr = jobNumberInt == 0 ? "不限" : jobNumberInt + "";
		}
		oldList = (ArrayList<QuestionItem>) bundle
				.getSerializable("questionList");

		// An empty job name is displayed as "不限", so that is also the text savePublish will submit
		// unless the user changes it.
		if (TextUtils.isEmpty(positionNameStr)) {
			positionNameStr = "不限";
		}
		setViewText(positionNameEdit, positionNameStr);
		setViewText(positionCategoryTxt, positionCategoryStr);
		// The address is shown only when both parts are present; otherwise the view is cleared but
		// the fields keep whatever the job had.
		if (TextUtils.isEmpty(positionCityStr)
				|| TextUtils.isEmpty(positionDetailedAddressStr)) {
			setViewText(positionAddressTxt, "");
		} else {
			setViewText(positionAddressTxt, CommonUtil.showPostAddrssFormat(
					positionCityStr, positionDetailedAddressStr));
		}
		setViewText(positionNatureTxt, positionNatureStr);

		setViewText(positionSalaryTxt, positionSalaryStr);
		setViewText(positionEducationTxt, positionEducationStr);
		setViewText(positionWorkagesTxt, positionWorkagesStr);
		if (!TextUtils.isEmpty(positionDescribeStr)) {
			setViewText(positionDescribeTxt, "已填写");
		}
		// Existing questions make the posting public; isDefaultQuestion then picks the radio, and
		// custom questions are copied into at most four fields in list order.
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
					questionEdit[i].setText(oldList.get(i).getContent());
				}
			}
		} else {
			isPublicBox.setChecked(false);
			isPublic = 0;
			questionsLy.setVisibility(View.GONE);
		}
		// Re-syncs the checkbox and question layout with isPublic as decided above.
		if (isPublic == 0) {
			isPublicBox.setChecked(false);
			questionsLy.setVisibility(View.GONE);
		} else {
			isPublicBox.setChecked(true);
			questionsLy.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when oldList has exactly as many entries as defaultArr and each entry matches the
	 * default at the same index. Order matters: with defaults [A,B,C], the list [A,C,B] counts 1
	 * match and gives false.
	 */
	private boolean isDefaultQuestion(ArrayList<QuestionItem> oldList) {
		boolean result = false;
		if (oldList != null && oldList.size() == defaultArr.length) {
			int count = 0;
			for (int i = 0; i < oldList.size(); i++) {
				if (oldList.get(i).getContent().equals(defaultArr[i])) {
					count++;
				}
			}
			L.i("PublishJobActivity", "count = " + count);
			result = (count == defaultArr.length) ? true : false;
		}
		return result;
	}

	/**
	 * 回调 （编辑工作地址）
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results or missing data leave the form unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle mBundle = data.getExtras();
			switch (requestCode) {// 从服务器选择职位类别
			// Request code 39 is the category screen started from onClick; only the view is
			// updated here, and savePublish reads the category name back from it.
			case 39:
				String jobname = data.getStringExtra("jobcontent");
				jobcontentId = data.getStringExtra("jobcontentid");
				positionCategoryTxt.setText(jobname);
				break;
			case EDIT_POSITION_DESCRIBE:// 编辑职位描述
				if (mBundle != null) {
					// The label changes only for a non-empty description; an empty result still
					// replaces positionDescribeStr, which savePublish then rejects.
					positionDescribeStr = mBundle.getString("describe");
					if (!TextUtils.isEmpty(positionDescribeStr)) {
						setViewText(positionDescribeTxt, "已填写");
					}
				}
				break;
			case EDIT_POSITION_ADDRESS:
				if (mBundle != null) {
					// Both parts are stored even when one is empty, but the view is refreshed only
					// when both are present; savePublish checks the stored strings, not the view.
					positionCityStr = mBundle.getString("area");
					positionDetailedAddressStr = mBundle.getString("address");
					if (!TextUtils.isEmpty(positionCityStr)
							&& !TextUtils.isEmpty(positionDetailedAddressStr)) {
						setViewText(positionAddressTxt, CommonUtil
								.showPostAddrssFormat(positionCityStr,
										positionDetailedAddressStr));
					}
				}
				break;
			}
		}
	}

	/**
	 * 设置默认工作地址
	 */
	private void setPostAddress() {
		// Copies the cached default address into the fields; with no default, only the view is
		// cleared and the fields keep earlier values.
		if (XtManager.getInstance().getDefaultPostAddressInfo() != null) {
			PostAddressItem defaultPostInfo = XtManager.getInstance()
					.getDefaultPostAddressInfo();
			positionCityStr = defaultPostInfo.getArea();
			positionDetailedAddressStr = defaultPostInfo.getDetailedaddress();
			if (TextUtils.isEmpty(positionCityStr)
					|| TextUtils.isEmpty(positionDetailedAddressStr)) {
			} else {
				setViewText(
						positionAddressTxt,
						CommonUtil.showPostAddrssFormat(positionCityStr,
								positionDetailedAddressStr));
			}
		} else {
			setViewText(positionAddressTxt, "");
		}
	}

	/**
	 * 提问是否与原有提问相同
	 * 
	 * @return
	 */
	private boolean questionQquals() {
		// Compares question text pairwise by index and needs equal sizes; a null oldList gives
		// false. For example, old [A,B] and new [A,B] gives true, so the edit reply finishes
		// without resending questions.
		if (oldList != null && oldList.size() == questionList.size()) {
			for (int i = 0; i < oldList.size(); i++) {
				if (!TextUtils.equals(oldList.get(i).getContent(), questionList
						.get(i).getContent())) {
					return false;
				} else {
					continue;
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
		saveBtn.setEnabled(true);
		if (event instanceof UpdateJobResponse) {
			UpdateJobResponse mResponse = (UpdateJobResponse) event;
			switch (mResponse.getCode()) {
			case 0:
				// Read before jobinfoid is replaced by the returned id, so it tells whether this
				// save created the job.
				boolean isCreate = TextUtils.isEmpty(jobinfoid);
				jobinfoid = mResponse.getJobinfoid();
				// Request body for addQuestionForjob, carrying the new or existing job id and the
				// questionList built before the save.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("userid", userid);
				map.put("aid", "");
				map.put("jobinfoid", jobinfoid);
				map.put("name", "");
				map.put("phonenum", "");
				map.put("qtype", 1);
				map.put("list", questionList);
				// Publish mode sends questions only when public; otherwise it finishes right away
				// with RESULT_OK.
				if (type == 38) {
					// 发布成功
					T.showShort(this, "发布职位信息成功!");
					GetUserInfoResponse userInfo = DataCacheHelper
							.getUserInfo();
					// A retry that only updated the already created job adds no job.
					if (userInfo != null && isCreate) {
						int jobnum = userInfo.getJobnum();
						L.i("PublishJOb", "jobnum = " + jobnum);
						userInfo.setJobnum(jobnum + 1);
					}
					if (isPublic == 1) {
						createDialog();
						HttpImpl.getInstance(this).addQuestionForjob(map, true);
					} else {
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

				} else {
					T.showShort(this, "职位信息修改成功!");
					L.i(TAG, "questionQquals() = " + questionQquals());
					// Outside publish mode, questions are resent whenever questionList differs
					// from oldList. questionList is rebuilt only when the posting is public, so
					// after the box is unchecked it is compared as last left.
					if (questionQquals()) {
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					} else {
						createDialog();
						HttpImpl.getInstance(this).addQuestionForjob(map, true);
					}

				}
				break;
			case -1:
				if (type == 38) {
					// 发布失败
					T.showShort(this, "发布职位失败!");
				} else {
					// 修改职位信息失败
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case -2:
				T.showShort("请先完善企业信息！");
				break;
			case -3:
				T.showShort("企业信息不全");
				break;
			case -4:// 发布岗位数目超过限制
				// The message depends on getCompanyRz: 1 gets the limit text, 0 or 2 asks for
				// verification, and any other value gets a plain limit message.
				if (XtManager.getInstance().getCompanyRz() == 1) {
					T.showShort("发布岗位数目超过限制, 已认证企业可以发布50个岗位");
				} else if (XtManager.getInstance().getCompanyRz() == 0
						|| XtManager.getInstance().getCompanyRz() == 2) {
					T.showShort("您的企业还未认证，请先进行企业认证");
				} else {
					T.showShort("发布岗位数目超过限制");
				}
				break;
			}
		}

		if (event instanceof AddQuestionResponse) {
			AddQuestionResponse response = (AddQuestionResponse) event;
			// Only success closes the screen, and edit mode also returns the "icode" from the
			// reply. On failure the job is already saved with its id stored, so the next save
			// sends an update.
			if (response.getCode() == 0) {
				T.showShort("问题设置成功");
				if (type == 39) {
					Intent intent = new Intent();
					intent.putExtra("icode", response.getIcode());
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			} else {
				T.showShort("问题设置失败");
			}
		}

		if (event instanceof GetPostNewAddressResponse) {
			GetPostNewAddressResponse response = (GetPostNewAddressResponse) event;
			if (response.getCode() == 0) {
				// Fills the default address once the list has been fetched, and never in edit
				// mode.
				if (type != 39) {
					setPostAddress();
				}
			} else {
				T.showShort("获取工作地址列表失败");
				L.e(TAG, "获取工作地址列表失败");
			}
		}

		if (event instanceof FailedEvent) {
			// This local type shadows the field, which is why the publish check below uses
			// this.type.
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 32:// 发布/修改职位
				if (this.type == 38) {
					// 发布失败
					T.showShort(this, "发布职位失败!");
				} else {
					// 修改职位信息失败
					T.showShort(this, "职位信息修改失败!");
				}
				break;
			case 122:// 设置职位问题
				T.showShort("问题设置失败");
				break;
			case 174:// 获取工作地址列表
				T.showShort("获取工作地址列表失败");
				L.e(TAG, "获取工作地址列表失败");
				break;
			}
		}

	}

	/**
	 * 保存发布
	 */
	private void savePublish() {
		// Checks run in a fixed order and stop at the first failure with a toast: name present and
		// free of emoji, then category, salary, education and work age neither empty nor "请选择".
		// After those come both address parts, then a description that is not blank and has no
		// emoji.
		positionNameStr = positionNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(positionNameStr)) {
			T.showShort("请填写职位名称");
		} else if (RegularExpressionUtils.containsEmoji(positionNameStr)) {
			T.showShort("职位名称" + getResources().getString(R.string.emoji_error_info));
		} else {
			positionCategoryStr = positionCategoryTxt.getText().toString();
			if (TextUtils.isEmpty(positionCategoryStr)
					|| positionCategoryStr.equals("请选择")) {
				T.showShort("请选择职位类别");
			} else {
				positionSalaryStr = positionSalaryTxt.getText().toString();
				if (TextUtils.isEmpty(positionSalaryStr)
						|| positionSalaryStr.equals("请选择")) {
					T.showShort("请选择薪资范围");
				} else {
					positionEducationStr = positionEducationTxt.getText()
							.toString();
					if (TextUtils.isEmpty(positionEducationStr)
							|| positionEducationStr.equals("请选择")) {
						T.showShort("请选择学历要求");
					} else {
						positionWorkagesStr = positionWorkagesTxt.getText()
								.toString();
						if (TextUtils.isEmpty(positionWorkagesStr)
								|| positionWorkagesStr.equals("请选择")) {
							T.showShort("请选择工作经验");
						} else {
							if (TextUtils.isEmpty(positionCityStr)
									|| TextUtils
											.isEmpty(positionDetailedAddressStr)) {
								T.showShort("请填写工作地址");
							} else if (TextUtils.isEmpty(positionDescribeStr
									.trim())) {
								T.showShort("请填写职位描述");
							} else if (RegularExpressionUtils
									.containsEmoji(positionDescribeStr)) {
								T.showShort("职位描述"
										+ getResources().getString(
												R.string.emoji_error_info));
							} else {
								// Salary, work experience and job nature are submitted as indices
								// derived from the displayed text. Education is submitted as text.
								int salaryInt = ArrayUtils
										.getCompanySalaryIndex(positionSalaryStr);
								int jobAgeInt = ArrayUtils
										.getIndexFromWorkAge(this,
												positionWorkagesStr);
								HashMap<String, Object> submitMap = new HashMap<String, Object>();
								// Only mode 38 with no jobinfoid yet sends a create request, with
								// type 0 and an empty jobinfoid. Every other case, including the
								// default 0 used when no extras arrive, sends an update carrying
								// the stored jobinfoid.
								if (type == 38 && TextUtils.isEmpty(jobinfoid)) {
									submitMap.put("type", 0);
									submitMap.put("jobinfoid", "");
								} else {
									submitMap.put("type", 1);
									submitMap.put("jobinfoid", jobinfoid);
								}
								submitMap.put("userid", userid);
								submitMap.put("jobcontent", positionNameStr);
								submitMap.put("jobcontentid", jobcontentId);
								submitMap.put("jobname", positionCategoryStr);
								submitMap.put("city", positionCityStr);
								submitMap.put("salary", salaryInt);
								submitMap.put("education", positionEducationStr);
								submitMap.put("rworkage", jobAgeInt);
								// Job nature is not checked above; its index is derived from
								// whatever the view shows at submit time.
								submitMap.put("jobtype", ArrayUtils.getPositionTypeIndex(this,
										positionNatureTxt.getText().toString()));
								submitMap.put("content", positionDescribeStr);
								submitMap.put("detailedaddress",
										positionDetailedAddressStr);
								// Public postings first build and check the questions in
								// addPublishQuestion, which sends the same map if they pass.
								// Either path disables save until a reply event re-enables it.
								if (isPublic == 1) {
									addPublishQuestion(submitMap);
								} else {
									createDialog();
									saveBtn.setEnabled(false);
									HttpImpl.getInstance(this).updateJob(
											submitMap, true);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 添加职位问题
	 */
	private void addPublishQuestion(HashMap<String, Object> submitMap) {

		questionList.clear();
		if (isDefault) {// 默认问题
			for (int i = 0; i < defaultArr.length; i++) {
				QuestionItem item = new QuestionItem();
				item.setType(0);
				item.setContent(defaultArr[i]);
				questionList.add(item);
			}
		} else {// 自定义问题
			String question1 = questionEdit[0].getText().toString();
			String question2 = questionEdit[1].getText().toString();
			String question3 = questionEdit[2].getText().toString();
			String question4 = questionEdit[3].getText().toString();
			if (RegularExpressionUtils.containsEmoji(question1)
					|| RegularExpressionUtils.containsEmoji(question2)
					|| RegularExpressionUtils.containsEmoji(question3)
					|| RegularExpressionUtils.containsEmoji(question4)) {
				T.showShort("职位问题" + getResources().getString(R.string.emoji_error_info));
				return;
			}

			if (TextUtils.isEmpty(question1.trim())) {
				T.showShort("问题一不能为空！");
				return;
			} else {
				QuestionItem questionItem = new QuestionItem();
				questionItem.setType(0);
				questionItem.setContent(question1);
				questionList.add(questionItem);
			}
			if (TextUtils.isEmpty(question2.trim())) {
			} else {
				// Comparison is exact, so texts differing only in spaces or case count as distinct
				// questions.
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
			if (TextUtils.isEmpty(question3.trim())) {
			} else {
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
			if (TextUtils.isEmpty(question4.trim())) {
			} else {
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
		createDialog();
		saveBtn.setEnabled(false);
		HttpImpl.getInstance(this).updateJob(submitMap, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so showQuit can decide, based on checkIsChangeInfo, whether to ask
		// before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			hideKeyBoard(view);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.rightBtn:
			hideKeyBoard(view);
			savePublish();
			break;
		case R.id.positionAddressTxt: {// 工作地址
			Intent mIntent = new Intent(getApplicationContext(),
					PositionEditAddressActivity.class);
			// The result returns through onActivityResult under EDIT_POSITION_ADDRESS as "area"
			// and "address".
			startActivityForResult(mIntent, EDIT_POSITION_ADDRESS);
		}
			break;
		case R.id.positionCategoryTxt: {// 职位类别选择,从服务器获取
			Intent mIntent = new Intent(getApplicationContext(),
					StationActivity.class);
			// Passes the current category and id to the picker screen; request code 39 matches the
			// category case in onActivityResult.
			mIntent.putExtra("type", 39);
			mIntent.putExtra("jobcontent", positionCategoryTxt.getText()
					.toString());
			mIntent.putExtra("jobcontentid", jobcontentId);
			startActivityForResult(mIntent, 39);
		}
			break;
		case R.id.positionNatureTxt:// 职位性质
			hideKeyBoard(view);
			// Each picker is given its target view; savePublish later reads the chosen text back
			// from that view.
			showSelectPickerView(PickerViewUtil.PickerType.WORKTYPE, positionNatureTxt);
			break;
		case R.id.positionSalaryTxt:// 薪资选择
			hideKeyBoard(view);
			showSelectPickerView(PickerViewUtil.PickerType.SALARY, positionSalaryTxt);
			break;
		case R.id.positionEducationTxt:// 学历要求
			hideKeyBoard(view);
			showSelectPickerView(PickerViewUtil.PickerType.EDUCATION_PUBLISH, positionEducationTxt);
			break;
		case R.id.positionWorkagesTxt:// 工作经验
			hideKeyBoard(view);
			showSelectPickerView(PickerViewUtil.PickerType.WORKAGE_PUBLISH, positionWorkagesTxt);
			break;
		case R.id.positionDescribeTxt: {// 职位描述编辑
			Intent mIntent = new Intent(getApplicationContext(),
					PositionDescribeEditActivity.class);
			mIntent.putExtra("describe", positionDescribeStr);
			startActivityForResult(mIntent, EDIT_POSITION_DESCRIBE);
		}
			break;
		case R.id.isPublicBox:// 设置职位投递问题公开按钮
			// Only the checkbox decides isPublic here; the radio choice and the question fields
			// are kept while the block is hidden.
			if (isPublicBox.isChecked()) {
				isPublic = 1;
				questionsLy.setVisibility(View.VISIBLE);
			} else {
				isPublic = 0;
				questionsLy.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 检测是否更改
	 * 
	 * @return
	 */
	@SuppressWarnings("null")
	private boolean checkIsChangeInfo() {
		// In edit mode, each view is compared with the text setInfo derived from jobInfoResponse,
		// and then the question settings are checked. Outside edit mode, any non-blank field or
		// description counts as a change. Any exception raised during the comparisons, such as
		// from a null field, ends in false.
		boolean isChanged = true;
		try {

			if (jobInfoResponse != null) {
				if (!jobInfoResponse.getJobcontent().equals(
						positionNameEdit.getText().toString())
						|| !jobInfoResponse.getJobname().equals(
								positionCategoryTxt.getText().toString())
						|| !ArrayUtils
								.getPositioinType(this,
										jobInfoResponse.getJobtype()).equals(
										positionNatureTxt.getText().toString())
						|| !ArrayUtils
								.getCompanySalary(jobInfoResponse.getSalary())
								.equals(positionSalaryTxt.getText().toString())
						|| !jobInfoResponse.getEducation().equals(
								positionEducationTxt.getText().toString())
						|| !ArrayUtils
								.getWorkAgeFormIndex(this,
										jobInfoResponse.getRworkage()).equals(
										positionWorkagesTxt.getText()
												.toString())
						|| !positionDescribeStr.equals(jobInfoResponse
								.getContent())) {
					return isChanged;
				} else if (questionSettingsChanged()) {
					return isChanged;
				} else {
					return false;
				}
			} else {
				if (!TextUtils.isEmpty(positionNameEdit.getText().toString()
						.trim())
						|| !TextUtils.isEmpty(positionCategoryTxt.getText()
								.toString().trim())
						|| !TextUtils.isEmpty(positionNatureTxt.getText()
								.toString().trim())
						|| !TextUtils.isEmpty(positionSalaryTxt.getText()
								.toString().trim())
						|| !TextUtils.isEmpty(positionEducationTxt.getText()
								.toString().trim())
						|| !TextUtils.isEmpty(positionWorkagesTxt.getText()
								.toString().trim())
						|| !TextUtils.isEmpty(positionDescribeStr)) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reports a change when public or private status differs from whether oldList had questions,
	 * or when default or custom status differs from what oldList matched. For custom questions it
	 * compares each field with the old entry at the same index, treating missing entries as "".
	 * For example, old [A,B] with fields "A", "B", "", "" is unchanged, while "A", "C" is changed.
	 */
	private boolean questionSettingsChanged() {
		boolean wasPublic = oldList != null && oldList.size() > 0;
		if (wasPublic != (isPublic == 1)) {
			return true;
		}
		if (!wasPublic) {
			return false;
		}
		if (isDefault != isDefaultQuestion(oldList)) {
			return true;
		}
		if (isDefault) {
			return false;
		}
		for (int i = 0; i < questionEdit.length; i++) {
			String old = i < oldList.size() ? oldList.get(i).getContent() : "";
			if (!TextUtils.equals(old, questionEdit[i].getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Request codes for the description and address screens; the category screen uses 39 instead.
	 */
	private final int EDIT_POSITION_DESCRIBE = 110;
	private final int EDIT_POSITION_ADDRESS = 111;

}
