/*
 * Shows the resume folder screen, which has an entry to the online resume editor, an entry to the
 * video resume list with a count, and a checkbox for the resume's isqiuzhi flag. onCreate requests
 * the video resume and the resume info. The replies arrive as events in onEventMainThread, which
 * redraws the checkbox and the count from what XtManager holds. onResume redraws both again
 * whenever the screen returns. Ticking the checkbox sends the cached resume back through
 * EditResume with only the flag replaced, and a successful edit fetches the resume again.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.T;

import java.util.HashMap;
import java.util.List;

public class ResumeFolderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Mirrors isqiuzhi as 1 or 0. It starts at 1, so if no resume has been read yet, the editor
	 * receives 1, which matches the checked box that updateResume shows in that case.
	 */
	private int isopen = 1;
	
	private CheckBox openBox;
	private TextView videonumTxt;
	
	private String userid;
	
	private final int GOTO_VIDEO_RESUME = 10;
	
	private final int GOTO_ONLINE_RESUME = 11;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_resume_folder);
		initView();
		// Must be set before both requests and before onResume, because updateVideoSize queries
		// the local upload cache with it.
		userid =  XtManager.getInstance().getUserid();
		// Neither call returns data here. The replies come back as events handled in
		// onEventMainThread.
		HttpImpl.getInstance(this).getvideoresume(userid, true);
		HttpImpl.getInstance(this).showResumeInfo(userid,
				userid, true);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading XtManager again on every resume refreshes the checkbox and the count after
		// returning from the editor or the video list, without a new request.
		updateResume();
		updateVideoSize();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ResumeFolderActivity.this.finish();
					}
				});
		((TextView) findViewById(R.id.title)).setText("简历夹");
		findViewById(R.id.onlineLayout).setOnClickListener(this);
		findViewById(R.id.videoLayout).setOnClickListener(this);
		openBox = (CheckBox)this.findViewById(R.id.openCheck);
		videonumTxt = (TextView)this.findViewById(R.id.videonumTxt);
		openBox.setOnClickListener(this);
	}

	private void updateResume(){
		ShowResumeResponse mResponse = XtManager.getInstance().getResume();
		if(mResponse!=null){
			// Only 1 and 0 change anything. Any other isqiuzhi value leaves both the box and
			// isopen as they were.
			if(mResponse.getIsqiuzhi()==1){
				openBox.setChecked(true );
				isopen = 1;
			}else if(mResponse.getIsqiuzhi()==0){
				openBox.setChecked(false);
				isopen = 0;
			}
		}else{
			// With no cached resume the box shows checked, and isopen keeps its current value.
			openBox.setChecked(true );
		}
	}
	
	
	private void updateVideoSize(){
		// The count is the cached local uploads plus the server list. For example, 2 cached
		// entries and 3 server entries display 5. size() is called without a null check, so
		// getShowlist must return a list.
		List<UploadShowInfo> localList = UploadCacheUtil.getInstance(this).getShowlist(userid,10 );
		int size = localList.size();
		GetvideoresumeResponse videoResumeResponse =  XtManager.getInstance().getVideoResume();
		if(videoResumeResponse!=null){
			if(videoResumeResponse.getList()!=null){
				size+=videoResumeResponse.getList().size();
			}
		}
		videonumTxt.setText(size+"份");
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Only code 0 triggers a redraw. Other codes are ignored without a message.
		if(event instanceof ShowResumeResponse){
			ShowResumeResponse response = (ShowResumeResponse)event;
			if(response.getCode()==0){
				updateResume();
			}
			
		}
		
		if(event instanceof GetvideoresumeResponse){
			hideProgressDialog();
			GetvideoresumeResponse response = (GetvideoresumeResponse)event;
			if(response.getCode()==0){
				updateVideoSize();
			}
			
		}
		
		if (event instanceof EditResumeResponse) {
			hideProgressDialog();
			EditResumeResponse response = (EditResumeResponse)event;
			if(response.getCode()==0){
				T.showShort("修改成功");
				// Refetching produces a ShowResumeResponse event, which runs updateResume so the
				// checkbox follows the saved state.
				HttpImpl.getInstance(this).showResumeInfo(userid,
						userid, true);
			}else{
				T.showShort("修改失败");
			}
		}
		
		// Types 102 and 36 show a message. Every other failure type only hides the dialog.
		if(event instanceof FailedEvent){
			hideProgressDialog();
			int type = ((FailedEvent)event).getType();
			switch(type){
			case 102:
				T.showShort("获取视频简历异常！");
				break;
			
			case 36:
				T.showShort("修改失败");
				break;
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.videoLayout:
			intent = new Intent(this, VideoresumeListActivity.class);
			startActivityForResult(intent, GOTO_VIDEO_RESUME);
			break;
		case R.id.onlineLayout:
			intent = new Intent(this, EditResumeActivity.class);
			// Hands the editor the current flag so it can send the same isqiuzhi when it saves.
			intent.putExtra("isopen", isopen);
			startActivityForResult(intent, GOTO_ONLINE_RESUME);
			break;
		case R.id.openCheck:
			// The listener runs after the CheckBox has already toggled itself, so isChecked() is
			// the new state.
			if(openBox.isChecked()){
				isopen = 1;
			}else{
				isopen = 0;
			}
			changeOpenStatus();
			break;
		default:
			break;
		}
	}

	//更改打开状态
	private void changeOpenStatus(){
		ShowResumeResponse mResponse = XtManager.getInstance().getResume();
		if(mResponse==null){
			T.showShort("暂未获取到简历信息，请稍后再试！");
		}else{
			// Every field is copied from the cached resume, so the request resends the resume as
			// it was read, with isopen as the only changed value. school and profession are sent
			// empty.
			HashMap<String, Object> map = new HashMap<String , Object>();
			map.put("userid", userid);
			map.put("isqiuzhi", isopen);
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
			// The dialog is hidden by either the EditResumeResponse or the FailedEvent branch in
			// onEventMainThread.
			createDialog();
			HttpImpl.getInstance(this).EditResume(map,
					mResponse.getWorklist(), mResponse.getEducationlist(),
					mResponse.getRlist(), true);

		}
	}
	
}
