/*
 * Adds or edits one work-history entry: start and end month, company, position, department,
 * company scale and description. The intent's action extra picks the mode, and action 1 also
 * supplies a WorkList item, which getData copies into the views. Saving reads every view, checks
 * that the dates parse as year.month and do not run backwards, and requires every field. It then
 * builds a new WorkList and returns it, wrapped in a one-item list for action 2 or with its
 * position otherwise. Both back paths pass showQuit a changed flag from checkIsChangeInfo.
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
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.WorkList;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 工作经历
 * 
 */
public class EditWorkHistoryActivity extends EditBaseActivity implements View.OnClickListener{

	private TextView startTime;
	private TextView endTime;
	private Button rightBtn;
	private TextView numberTxt;
	private EditText companynameEdit;
	private EditText positionEdit;
	private EditText departmentEdit;
	private TextView scaleTxt;
	private EditText contentEdit;
	private String startDateStr;
	private String endDateStr;
	/**
	 * Dates as first shown for an edited item; they stay empty for new entries and are the
	 * baseline in checkIsChangeInfo.
	 */
	private String origStartDate = "", origEndDate = "";
	private String companyname;
	private String jobcontent;
	private String department;
	private String content;
	private String[] scaleArray;
	/**
	 * Index of the chosen scale in scaleArray; it starts at 0 and keeps its previous value when
	 * the shown text matches no entry.
	 */
	private int scaleInt;
	private int action;//0：添加“我的工作经历”界面中的工作经历；1：更改已经添加的“工作经历”；2、添加“个人资料”界面中的工作经历
	/**
	 * Set only for action 1; a null value makes checkIsChangeInfo treat the entry as new.
	 */
	private WorkList workList;
	/**
	 * Returned with the item for every action other than 2.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_workhistory);
		// Loaded before getData, which turns the stored company scale into its text.
		scaleArray = getResources().getStringArray(R.array.companyscale_array);
		
		// initView must run first because getData writes into the views it looks up.
		initView();
		
		getData();
	}

	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			action = bundle.getInt("action", 0);
			position = bundle.getInt("position", 0);
			if(action == 1){
				workList = (WorkList) bundle.getSerializable("item");
				
				if(!TextUtils.isEmpty(workList.getWorktime())){
					// Stored time uses 年 and 月 markers, so "2015年3月-2017年6月" splits into two
					// halves that become "2015.3" and "2017.6". A text with anything other than
					// exactly one dash loads no dates.
					String[] data = workList.getWorktime().split("-");
					if(data!=null && data.length == 2){
						startDateStr = data[0];
						endDateStr = data[1];
						startDateStr = startDateStr.replace("年",".");
						startDateStr = startDateStr.replace("月", "");
						endDateStr = endDateStr.replace("年",".");
						endDateStr = endDateStr.replace("月", "");
						setViewText(startTime, startDateStr);
						setViewText(endTime, endDateStr);
						origStartDate = startDateStr;
						origEndDate = endDateStr;
					}
				}
				int companyscale = workList.getCompanyscale();
				if(companyscale >= 0 && companyscale<scaleArray.length){
					scaleTxt.setText(scaleArray[companyscale]);
				}
				setViewText(companynameEdit, workList.getCompanyname());
				setViewText(positionEdit, workList.getJobcontent());
				setViewText(departmentEdit, workList.getDepartment());
				setViewText(contentEdit, workList.getWorkinfo());
			}
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("工作经历");
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		numberTxt = (TextView) findViewById(R.id.numberTxt);
		companynameEdit = (EditText) findViewById(R.id.companynameEdit);
		setHideHintFocusChangeListener(companynameEdit);
		positionEdit = (EditText) findViewById(R.id.positionEdit);
		setHideHintFocusChangeListener(positionEdit);
		departmentEdit = (EditText) findViewById(R.id.departmentEdit);
		setHideHintFocusChangeListener(departmentEdit);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		scaleTxt = (TextView) findViewById(R.id.companyscale);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		scaleTxt.setOnClickListener(this);
		// Ties contentEdit to numberTxt with a limit of 1000.
		setEditMaxLengthListener(contentEdit, numberTxt, 1000);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click before dispatch.
		hideKeyBoard(v);
		switch (v.getId()) {
		case R.id.backButton:
			hideKeyBoard(v);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.rightBtn://保存
			saveWorkInfo();
			break;
		case R.id.startTime://入职时间
			// startDateStr takes the current text, which the time dialog starts from.
			startDateStr = startTime.getText().toString();
			showTimeDialog(startDateStr,startTime);
			break;
		case R.id.endTime://离职时间
			// As with the start date, the dialog starts from the current end text.
			endDateStr = endTime.getText().toString();
			showTimeDialog(endDateStr,endTime);
			break;
		case R.id.companyscale:
			showOnesPopwindow(scaleTxt, scaleArray);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveWorkInfo() {
		// Every value is read from the views, so whatever was typed or picked since loading is
		// what gets saved.
		startDateStr = startTime.getText().toString();
		endDateStr = endTime.getText().toString();
		companyname = companynameEdit.getText().toString();
		jobcontent = positionEdit.getText().toString();
		department = departmentEdit.getText().toString();
		content = contentEdit.getText().toString();
		String companyscale = scaleTxt.getText().toString();
		// Joined in the shown year.month form, e.g. "2015.3-2017.6", not in the 年月 form read in
		// getData.
		String time = startDateStr+"-"+endDateStr;
		// The last matching entry wins; this runs before validation, so scaleInt is set even when
		// a later check stops the save.
		for (int i = 0; i < scaleArray.length; i++) {
			if (companyscale.equals(scaleArray[i])) {
				scaleInt = i;
			}
		}
		
		if (TextUtils.isEmpty(startDateStr.trim())) {
			T.showShort("请先选择入职时间");
			return;
		}
		
		if (TextUtils.isEmpty(endDateStr.trim())) {
			T.showShort("请先选择离职时间");
			return;
		}
		
		// The pattern accepts only year.month; a ParseException stops the save, and the parsed
		// results are not kept.
		try{
			SimpleDateFormat df = new SimpleDateFormat("yyyy.MM");
			df.parse(startDateStr);
			df.parse(endDateStr);
		}catch(ParseException e){
			e.printStackTrace();
			T.showShort("入职时间和离职时间必须是年月，请重新选择");
			return;
		}
		
		// A false result from TimeUtil stops the save with the message that leaving may not be
		// earlier than joining.
		if (!TimeUtil.compareTimeYearMonth(startDateStr, endDateStr)) {
			T.showShort("离职时间不得早于入职时间");
			return;
		}
		
		if (TextUtils.isEmpty(companyname.trim())) {
			T.showShort("请先填写公司名称");
			return;
		}
		
		if (TextUtils.isEmpty(jobcontent.trim())) {
			T.showShort("请先填写职位");
			return;
		}
		
		if (TextUtils.isEmpty(department.trim())) {
			T.showShort("请先填写部门");
			return;
		}
		
		if (TextUtils.isEmpty(companyscale.trim())) {
			T.showShort("请先填写公司规模");
			return;
		}
		
		if (TextUtils.isEmpty(content.trim())) {
			T.showShort("工作内容");
			return;
		}
		
		WorkList item = new WorkList();
		item.setCompanyname(companyname);
		item.setDepartment(department);
		item.setJobcontent(jobcontent);
		item.setWorkinfo(content);
		// Type is always 0 here, and the item is built fresh rather than by updating workList.
		item.setType(0);
		item.setCompanyscale(scaleInt);
		item.setWorktime(time);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Action 2 returns a list under worklist; any other action returns the single item under
		// workitem together with its position.
		if(action == 2){
			ArrayList<WorkList> workList = new ArrayList<WorkList>();
			workList.add(item);
			bundle.putSerializable("worklist", workList);
		}else{
			bundle.putSerializable("workitem", item);
			bundle.putInt("position", position);
		}
		// Computed before finish, while the views still hold the edited values.
		bundle.putBoolean("update", checkIsChangeInfo());
		bundle.putInt("action", action);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	/**
	 * Starts as changed and returns false only when every field matches its baseline: the loaded
	 * item for edits, or blank for new entries. Company scale is compared by text, and a stored
	 * index outside scaleArray counts as changed only when a scale is shown.
	 */
	private boolean checkIsChangeInfo() {
		boolean isChange = true;
		if(workList!=null){
			int companyscale = workList.getCompanyscale();
			// Dates are compared with the values loaded from the item in getData.
			if( !origStartDate.equals(startTime.getText().toString()) 
					|| !origEndDate.equals(endTime.getText().toString()) 
					|| !workList.getCompanyname().equals(companynameEdit.getText().toString())
					|| !workList.getJobcontent().equals(positionEdit.getText().toString())
					|| !workList.getDepartment().equals(departmentEdit.getText().toString())
					|| (companyscale >= 0 && companyscale < scaleArray.length?
							!scaleArray[companyscale].equals(scaleTxt.getText().toString())
							: !TextUtils.isEmpty(scaleTxt.getText().toString()))
					|| !workList.getWorkinfo().equals(contentEdit.getText().toString())){
				isChange = true;
			}else{
				isChange = false;
			}
		}else{
			if(!TextUtils.isEmpty(startTime.getText().toString())
					|| !TextUtils.isEmpty(endTime.getText().toString())
					|| !TextUtils.isEmpty(companynameEdit.getText().toString())
					|| !TextUtils.isEmpty(positionEdit.getText().toString())
					|| !TextUtils.isEmpty(departmentEdit.getText().toString())
					|| !TextUtils.isEmpty(scaleTxt.getText().toString())
					|| !TextUtils.isEmpty(contentEdit.getText().toString())){
				isChange = true;
			}else{
				isChange = false;
			}
		}
		return isChange;
	}
}
