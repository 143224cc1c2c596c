/*
 * Edits a job-seeking preference: desired position, work city, job type, salary and start time.
 * Values arrive in the launching intent and leave through setResult. getData reads the three
 * option arrays and the incoming extras, and initView then shows them as text; job type, salary
 * and start time are held as indexes into those arrays. The position comes from StationActivity
 * under request code 33, and the other fields come from base-class pickers. Saving checks that
 * every field is filled, maps the shown texts back to indexes and returns them with a changed
 * flag.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.activity.StationActivity;
import com.ixneza.app.R;
import com.ixneza.util.T;

/**
 * 修改求职意向
 * 
 */
public class EditJobActivity extends EditBaseActivity implements View.OnClickListener {

	private TextView jobcontenTxt;// 期望职位
	private TextView cityTxt;// 期望工作地点
	private TextView jobtypeTxt;// 期望工作性质
	private TextView timeTxt;// 期望到岗时间
	private TextView salaryTxt;// 期望薪资
	private String jobcontent;
	private String expCity;
	private int jobtype;
	private String[] jobtypeArr;
	/**
	 * Stored salary codes are shifted by one against salaryArr: code -1 is entry 0, and code 2 is
	 * entry 3.
	 */
	private int salaryInt;
	private String[] salaryArr;
	private String[] timeArr;
	/**
	 * Index into timeArr for the start time; an out-of-range value shows timeArr[0] instead.
	 */
	private int boardint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_aboutjob);
		// Must run before initView, which reads the arrays and extras loaded here.
		getData();
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("求职意向");
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(this);
		jobcontenTxt = (TextView) findViewById(R.id.jobcontent);
		cityTxt = (TextView) findViewById(R.id.workcity);
		jobtypeTxt = (TextView) findViewById(R.id.worktype);
		salaryTxt = (TextView) findViewById(R.id.salary);
		timeTxt = (TextView) findViewById(R.id.onboardtime);
		
		// 设置点击事件
		jobcontenTxt.setOnClickListener(this);
		cityTxt.setOnClickListener(this);
		jobtypeTxt.setOnClickListener(this);
		salaryTxt.setOnClickListener(this);
		timeTxt.setOnClickListener(this);
		
		//赋值
		setViewText(jobcontenTxt, jobcontent);
		setViewText(cityTxt, expCity);
		
		if (jobtype >= 0 && jobtype < jobtypeArr.length) {
			jobtypeTxt.setText(jobtypeArr[jobtype]);
		}
		// The bound is length - 1 because of the +1 shift; with five entries, codes -1 to 3 are
		// shown and code 4 leaves the field as the layout set it.
		if (salaryInt >= (-1) && salaryInt < salaryArr.length - 1) {
			salaryTxt.setText(salaryArr[salaryInt + 1]);
		}
		if (boardint >= 0 && boardint < timeArr.length) {
			timeTxt.setText(timeArr[boardint]);
		} else {
			timeTxt.setText(timeArr[0]);
		}
	}

	private void getData() {
		jobtypeArr = getResources().getStringArray(R.array.jobtype_array);
		salaryArr = getResources().getStringArray(R.array.salary_array);
		timeArr = getResources().getStringArray(R.array.boardtime_array);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Missing keys fall back to blank text, job type 0, salary code -1 and start time 0.
			jobcontent = bundle.getString("jobcontent", "");
			expCity = bundle.getString("expcity", "");
			jobtype = bundle.getInt("jobtype", 0);
			salaryInt = bundle.getInt("salary", -1);
			boardint = bundle.getInt("time", 0);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 确定返回
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					switch (requestCode) {
					// Matches the request code used for the StationActivity launch in onClick; the
					// picked position comes back under the same jobcontent key that was sent.
					case 33: // 选择期望职业
						String jobname = bundle.getString("jobcontent", "");
						jobcontenTxt.setText(jobname);
						break;
					}
				}
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			hideKeyBoard(v);
			// showQuit receives whether any field differs from the incoming values; the pickers
			// write straight into the TextViews, so their text is the only edited state.
			showQuit(checkIsChangeInfo());
			break;
		case R.id.rightBtn://保存
			String jobcontentStr = jobcontenTxt.getText().toString();
			String expCityStr = cityTxt.getText().toString();
			int jobTypeInt = 0;
			int jobSalaryInt = -1;
			int jobBoardInt = -1;
			String typeStr = jobtypeTxt.getText().toString();
			String salary = salaryTxt.getText().toString();
			String timeStr = timeTxt.getText().toString();
			if (TextUtils.isEmpty(jobcontentStr)) {
				T.showShort("请选择期望职位");
				return;
			}
			
			if (TextUtils.isEmpty(expCityStr)) {
				T.showShort("请选择工作地点");
				return;
			}

			if (TextUtils.isEmpty(typeStr)) {
				T.showShort("请选择工作性质");
				return;
			}

			if (TextUtils.isEmpty(salary)) {
				T.showShort("请选择期望薪资");
				return;
			}
			
			if (TextUtils.isEmpty(timeStr)) {
				T.showShort("请选择到岗时间");
				return;
			}
			
			//转换数据
			for (int i = 0; i < jobtypeArr.length; i++) {
				if (typeStr.equals(jobtypeArr[i]) ) {
					jobTypeInt = i;
				}
			}
			for (int i = 0; i < salaryArr.length; i++) {
				if (salary.equals(salaryArr[i])) {
					jobSalaryInt = i - 1;
				}
			}
			for (int i = 0; i < timeArr.length; i++) {
				if (timeStr.equals(timeArr[i])) {
					jobBoardInt = i;
				}
			}
			//赋值
			Intent intent = new Intent();
			intent.putExtra("jobcontent", jobcontentStr);
			intent.putExtra("expcity", expCityStr);
			intent.putExtra("jobtype", jobTypeInt);
			intent.putExtra("salary", jobSalaryInt);
			intent.putExtra("time", jobBoardInt);
			// Tells the caller whether anything differs from what it passed in.
			intent.putExtra("update", checkIsChangeInfo());
			this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.jobcontent://职业
			Intent mIntent = new Intent(getApplicationContext(),
					StationActivity.class);
			mIntent.putExtra("type", 33);
			// Sends the current position so the chooser can start from it.
			mIntent.putExtra("jobcontent", jobcontenTxt.getText().toString());
			startActivityForResult(mIntent, 33);
			break;
		case R.id.workcity:
			showCitySelect(cityTxt);
			break;
		case R.id.worktype://工作类型
			showOnesPopwindow(jobtypeTxt, jobtypeArr);
			break;
		case R.id.salary:
			showOnesPopwindow(salaryTxt, salaryArr);
			break;
		case R.id.onboardtime://到岗时间
			showOnesPopwindow(timeTxt, timeArr);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default handling does not run here.
			showQuit(checkIsChangeInfo());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reloads the original values from the intent extras into the fields, then compares each with
	 * the shown text using the same index rules as initView. A stored index outside its array
	 * counts as changed only when that field shows text; a salary code past the end of salaryArr
	 * with an empty salaryTxt is unchanged.
	 */
	private boolean checkIsChangeInfo() {
		boolean isChange = false;
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			jobcontent = bundle.getString("jobcontent", "");
			expCity = bundle.getString("expcity", "");
			jobtype = bundle.getInt("jobtype", 0);
			salaryInt = bundle.getInt("salary", -1);
			boardint = bundle.getInt("time", 0);
		}
		
		if(!jobcontent.equals(jobcontenTxt.getText().toString()) || !expCity.equals(cityTxt.getText().toString())
				|| (jobtype >= 0 && jobtype < jobtypeArr.length?
						!jobtypeArr[jobtype].equals(jobtypeTxt.getText().toString())
						: !TextUtils.isEmpty(jobtypeTxt.getText().toString()))
				|| (salaryInt >= -1 && salaryInt < salaryArr.length - 1?
						!salaryArr[salaryInt + 1].equals(salaryTxt.getText().toString())
						: !TextUtils.isEmpty(salaryTxt.getText().toString()))
				|| (boardint >=0 && boardint < timeArr.length?
						!timeArr[boardint].equals(timeTxt.getText().toString())
						: !TextUtils.isEmpty(timeTxt.getText().toString()))){
			isChange = true;
		}
		return isChange;
	}
}
