/*
 * Displays the applicant's job intention: desired position, city, job type, salary and start time.
 * Values come from the cached resume when present, otherwise from a resume request whose
 * ShowResumeResponse arrives in onEventMainThread. Both paths set the same fields and call
 * setPurposeJob to render them. The edit button passes the current values to
 * EditJobIntensionActivity, and extras it returns replace them. Leaving by the back control or
 * back key reports, through the "change" extra, whether the editor signalled an update.
 */
package com.ixneza.ui.applicant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;

public class JobIntensionActivity extends BaseActivity {

	private String[] boardtimeArr;
	private static final String TAG = "JobIntensionActivity";
	
	/**
	 * Request code for the edit screen. onActivityResult does not check it, so any returned result
	 * is handled the same way.
	 */
	private static int EDIT_JOBTENSION = 101;  //编辑意向岗位
	
	private String userid;
	
	//职位名称
	private TextView jobcontentTxt,basicinfoTxt,onboardtimeTxt;
	private String jobcontent;
	private String expCity;
	/**
	 * Index into boardtimeArr. Values outside the array fall back to its first entry when shown.
	 */
	private int onboardtimeInt;
	private int  jobtype;
	
	private int salaryInt;

	/**
	 * Set from the editor's "update" extra and handed back to the caller as "change" when this
	 * screen closes.
	 */
	boolean isChangeInfo = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_intension);
		boardtimeArr = ArrayUtils.getBoardTimeArray(this);
		
		initView();
		getData();
	}
	
	private void getData()
	{
		userid = XtManager.getInstance().getUserid();
		ShowResumeResponse mResponse = DataCacheHelper.getResume();
		if(mResponse == null)
		{
			// The progress dialog opened here is hidden when any event reaches onEventMainThread.
			createDialog();
			HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
		}
		else
		{
			jobcontent = mResponse.getJobcontent();
			expCity = mResponse.getCity();
			onboardtimeInt = mResponse.getOnboardtime();
			jobtype = mResponse.getJobtype();
			salaryInt = mResponse.getSalary();
			
			setPurposeJob();
		}
		
		
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		findViewById(2131755148).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns RESULT_OK with the change flag, the same result as the back key in
				// onKeyDown.
				Intent intent = new Intent();
				intent.putExtra("change", isChangeInfo);
				JobIntensionActivity.this.setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		TextView TitleLayout = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		TitleLayout.setText("管理求职意向");
		jobcontentTxt = (TextView) this.findViewById(R.id.jobcontentTxt);
		basicinfoTxt = (TextView) this.findViewById(R.id.basicinfoTxt);
		onboardtimeTxt = (TextView) this.findViewById(R.id.onboardtimeTxt);
		
		Button rightBtn = (Button) this.findViewById(R.id.rightBtn);
		rightBtn.setText("编辑");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JobIntensionActivity.this, EditJobIntensionActivity.class);
				intent.putExtra("msg_type", 60);
				intent.putExtra("jobcontent", jobcontent);
				intent.putExtra("expcity", expCity);
				intent.putExtra("jobtype", jobtype);
				intent.putExtra("salary", salaryInt);
				intent.putExtra("time", onboardtimeInt);
				startActivityForResult(intent,EDIT_JOBTENSION);
			}
		});
	}
	
	private void setPurposeJob()
	{
		setViewText(jobcontentTxt, jobcontent);
		String salary = ArrayUtils.getCompanySalary(salaryInt);
		String jobtypeStr = ArrayUtils.getPositioinType(this, jobtype);
		String content = CommonUtil.concateString(expCity, jobtypeStr,
												salary, " | ");
		basicinfoTxt.setText(content);
		
		// Example: with a three-entry array, 2 shows the third entry, while -1 or 3 both show the
		// first.
		if(onboardtimeInt >= 0 && onboardtimeInt < boardtimeArr.length)
		{
			onboardtimeTxt.setText(boardtimeArr[onboardtimeInt]);
		}
		else
		{
			onboardtimeTxt.setText(boardtimeArr[0]);
		}
	}
	@Override
    public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden for every event, not only resume responses. A response with a
		// non-zero code leaves the previous values on screen.
		hideProgressDialog();
		if(event instanceof ShowResumeResponse)
		{
			ShowResumeResponse mResponse = (ShowResumeResponse)event;
			if(mResponse.getCode() == 0)
			{
				jobcontent = mResponse.getJobcontent();
				expCity = mResponse.getCity();
				onboardtimeInt = mResponse.getOnboardtime();
				jobtype = mResponse.getJobtype();
				salaryInt = mResponse.getSalary();
				setPurposeJob();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	
    	switch(keyCode)
    	{
    	case KeyEvent.KEYCODE_BACK:
    		// Both exits return the same RESULT_OK intent, so the caller sees the change flag
    		// however the user leaves.
    		Intent intent = new Intent();
    		intent.putExtra("change", isChangeInfo);
    		JobIntensionActivity.this.setResult(Activity.RESULT_OK, intent);
    		finish();
    		result = true;
    		break;
    	default:
    		result = super.onKeyDown(keyCode, event);
    		break;	
    	}
		return result;
    }

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Missing extras take defaults, such as salary -1 and time 0. The fields are overwritten
		// even when "update" is false, so the next edit launch sends these values, but the screen
		// is only redrawn when "update" is true.
		if(data != null)
		{
			Bundle bundle = data.getExtras();
			if(bundle != null)
			{
				jobcontent = bundle.getString("jobcontent", "");
				expCity = bundle.getString("expcity", "");
				jobtype = bundle.getInt("jobtype", 0);
				salaryInt = bundle.getInt("salary", -1);
				onboardtimeInt = bundle.getInt("time", 0);
				isChangeInfo = bundle.getBoolean("update");
				if(isChangeInfo)
					setPurposeJob();
			}
		}
	}	
	
}
