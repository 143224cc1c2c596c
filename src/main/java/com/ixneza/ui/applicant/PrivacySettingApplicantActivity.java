/*
 * Lets the applicant switch whether their resume is open for job seeking, held as isOpen (1 on, 0
 * off) and mirrored in a checkbox. The initial state comes from the cached resume, or from a
 * resume request answered in onEventMainThread. Each tap builds an edit request from the cached
 * resume with the new flag and sends it together with the resume's lists. A successful
 * EditResumeResponse triggers a fresh resume fetch and a resume integrity request; a failed
 * response or a failed request of either kind shows a message.
 */
package com.ixneza.ui.applicant;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.EditResumeResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

import java.util.HashMap;

public class PrivacySettingApplicantActivity extends BaseActivity {

	
	private CheckBox cb_privacy_switch;
	
	 private String userid;
	/**
	 * Sent as the isqiuzhi field of the edit request.
	 */
	private int isOpen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_setting_applicant);
		initView();
		initData();
	}

	private void updateResume(ShowResumeResponse mResponse)
	{
	  // Values other than 1 or 0 leave both the checkbox and isOpen unchanged.
	  if(mResponse.getIsqiuzhi()==1){
          cb_privacy_switch.setChecked(true);
          isOpen = 1;
      }else if(mResponse.getIsqiuzhi()==0){
          cb_privacy_switch.setChecked(false);
          isOpen = 0;
      }  
	}

	private void initView() {
		findViewById(2131755148).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					PrivacySettingApplicantActivity.this.finish();
			}
		});
		 TextView TitleLayout = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		 TitleLayout.setText("隐私设置");
		 
		 cb_privacy_switch = (CheckBox)findViewById(R.id.cb_privacy_switch);
		 
		 cb_privacy_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The checkbox has already toggled when the click listener runs, so isOpen follows
				// the new state.
				if(cb_privacy_switch.isChecked())
				{
					isOpen = 1;
				}
				else
				{
					isOpen = 0;
				}
				
				ShowResumeResponse mResponse = DataCacheHelper.getResume();
				// Without a cached resume nothing is sent. The checkbox stays toggled and a prompt
				// asks the user to try again later.
				if(mResponse == null)
				{
					T.showShort("暂未获取到简历信息，请稍后再试！");
				}
				else
				{
					// Every other field is copied from the cached resume so the edit keeps it;
					// school and profession are sent empty.
					HashMap<String,Object> map = new HashMap<String,  Object>();
					map.put("userid", userid);
					map.put("isqiuzhi", isOpen);
					map.put("jobname", mResponse.getJobname());
					map.put("jobcontent", mResponse.getJobcontent());
					map.put("city", mResponse.getCity());
					map.put("jobtype", mResponse.getJobtype());
					map.put("workage", mResponse.getWorkage());
				    map.put("salary", mResponse.getSalary());
				    map.put("rtype", mResponse.getRtype());
					map.put("education", mResponse.getEducation());
					map.put("onboardtime", mResponse.getOnboardtime());
					map.put("peoplebright", mResponse.getPeoplebright());
					map.put("keyword", mResponse.getKeyword());
					map.put("sid", mResponse.getSid());
					map.put("school", "");
					map.put("profession", "");
					map.put("onboardtime", mResponse.getOnboardtime());
					map.put("mydescription", mResponse.getMydescription());
					map.put("isworkexperience", mResponse.getIsworkexperience());
					
					
					createDialog();
					HttpImpl.getInstance(PrivacySettingApplicantActivity.this).EditResume(map, mResponse.getWorklist(), 
																							  mResponse.getEducationlist(),
																							  mResponse.getProjectlist(),
																							  mResponse.getRlist(), true);
				}
				
			}
		});
	}
	

	private void initData()
	{
		userid = XtManager.getInstance().getUserid();
		
		ShowResumeResponse mResponse = DataCacheHelper.getResume();
		if(mResponse == null)
		{
			HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
			createDialog();
		}
		else
		{
			updateResume(mResponse);
		} 
		
		
	}
	
	  @Override
	    public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof ShowResumeResponse)
		{
			hideProgressDialog();
			ShowResumeResponse mResponse = (ShowResumeResponse)event;
			if(mResponse.getCode() == 0)
			{
				updateResume(mResponse);
			}
		}
		
		if(event instanceof EditResumeResponse)
		{
			hideProgressDialog();
			EditResumeResponse mResponse = (EditResumeResponse)event;
			if(mResponse.getCode()==0)
			{
				T.showShort("修改成功");
				// When the refetched ShowResumeResponse arrives, updateResume syncs the checkbox
				// with the server's value.
				HttpImpl.getInstance(PrivacySettingApplicantActivity.this).showResumeInfo(userid, userid, true);	
				HttpImpl.getInstance(this).getresumeintegrity(userid, true);
			}
			else
			{
				T.showShort("修改失败");
			}
		}
		
		if(event instanceof FailedEvent)
    	{
    		// Each failure closes the progress dialog. Command types other than the two below show
    		// no message.
    		hideProgressDialog();
    		int cmdtype = ((FailedEvent)event).getType();
    		// 9: show resume request, 36: edit resume request
    		if(cmdtype == 9)
    		{
    			T.showShort("获取简历异常！");
    		}
    		else if(cmdtype == 36)
    		{
    			T.showShort("修改简历失败");
    		}
    	}
	
	
	
}
}
