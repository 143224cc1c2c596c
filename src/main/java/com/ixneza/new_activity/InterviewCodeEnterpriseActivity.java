/*
 * Lists the jobs the user has published and routes each one to its interview screens. initData
 * shows a dialog and requests the list, and onEventMainThread hides the dialog, swaps in the
 * returned list and toggles the empty and non-empty layouts. A row tap opens
 * OfflineAnswerActivity, while a tap on a row's code area calls back gotoInterview, which opens
 * InterviewCodeDetailActivity. Publishing a job, or a result reporting a changed job, reloads the
 * list.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.OfflineAnswerActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 面试口令企业版
 */
public class InterviewCodeEnterpriseActivity extends BaseActivity implements View.OnClickListener,InterviewCodeEnterpriseAdapter.InterviewCodeListener{

	private Context mContext;
	private View interviewNoDataLayout,interviewHaveDataLayout;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private InterviewCodeEnterpriseAdapter mAdapter;
	/**
	 * Starts empty and is shared with the adapter. Each successful non-empty response replaces it
	 * and also hands it to the adapter, so row taps and drawn rows read the same list.
	 */
	private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();
	
	private String userid;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interviewcode_enterprise);
		mContext = this;
		initView();
		initData();
	}
	private void initView(){
		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundResource(R.color.color_393a3e);
		findViewById(R.id.backButton).setOnClickListener(this);
		ImageView backTv = (ImageView) findViewById(R.id.backTv);
		backTv.setImageResource(R.drawable.return_white_icon);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setText("面试口令");
		
		interviewNoDataLayout = findViewById(R.id.interviewNoDataLayout);
		interviewHaveDataLayout = findViewById(R.id.interviewHaveDataLayout);
		findViewById(R.id.interviewPublishPositionBtn).setOnClickListener(this);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
		// Pull refresh, pull load and scroll load are all switched off, so the view acts as a
		// plain list.
		mPullListView.setPullRefreshEnabled(false);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mAdapter = new InterviewCodeEnterpriseAdapter(InterviewCodeEnterpriseActivity.this, mDataList,this);
        
        
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
				// Ends any refresh state before leaving for the answer screen.
				mPullListView.onPullUpRefreshComplete();
		        mPullListView.onPullDownRefreshComplete();
		        
				JoblistItem item = mDataList.get(position);
				Intent mIntents = new Intent(getApplicationContext(),OfflineAnswerActivity.class);
				mIntents.putExtra("jobinfoid", item.getJobinfoid());
				mIntents.putExtra("jobcontent", item.getJobcontent());
                startActivity(mIntents);
			}
		});
	}
	
	
	private void initData(){
		
		// Kept for the reloads issued from onActivityResult.
		userid = XtManager.getInstance().getUserid();
		
		createDialog("正在加载数据...");
		HttpImpl.getInstance(this).getPublishJobs(userid,"0",true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.interviewPublishPositionBtn://发布职位
			Intent intent = new Intent(InterviewCodeEnterpriseActivity.this,PublishPositionActivity.class);
			Bundle bunlde = new Bundle();
			// Mode 38 is passed to the publish screen, and 38 is also the request code that
			// onActivityResult checks.
			bunlde.putInt("mode", 38);
			intent.putExtras(bunlde);
			startActivityForResult(intent,38);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results trigger a reload.
		if(resultCode==RESULT_OK){
			if(requestCode==38){//发布职位
				HttpImpl.getInstance(this).getPublishJobs(userid,"0",true);
			}
			// For request code 40, the list reloads only when the result carries refreash set to
			// true.
			if(requestCode==40){
				if(data!=null){
					boolean change = data.getBooleanExtra("refreash", false);
					if(change){//职位状态改变
						HttpImpl.getInstance(this).getPublishJobs(userid,"0",true);
					}
				}
			}
		}
	}
	
	@Override
	public void onEventMainThread(Object obj) {
		super.onEventMainThread(obj);
		if (obj instanceof GetPublishJobsResponse) {
			hideProgressDialog();
			GetPublishJobsResponse mResponse = (GetPublishJobsResponse) obj;
			if(mResponse.getCode()==0){
				// A null or empty list shows the no-data layout and leaves the adapter's previous
				// list in place.
				mDataList = mResponse.getList();
				if(mDataList!=null&&mDataList.size()>0){
					interviewNoDataLayout.setVisibility(View.GONE);
					interviewHaveDataLayout.setVisibility(View.VISIBLE);
					mAdapter.updateList(mDataList);
					
					//保存发布职位数量
					if(XtManager.getInstance().getUserInfo()!=null&&TextUtils.isEmpty(mResponse.getStatusparam())){
						XtManager.getInstance().getUserInfo().setJobnum(mDataList.size());
					}
				}else{
					interviewNoDataLayout.setVisibility(View.VISIBLE);
					interviewHaveDataLayout.setVisibility(View.GONE);
				}
			}else{
				T.showShort("获取职位列表失败！");
			}
			
			
		}

		if (obj instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) obj;
			int type = rep.getType();
			switch (type) {
			// Only failure type 30 is handled. It closes the dialog and shows the same message as
			// a non-zero response code.
			case 30:
				hideProgressDialog();
				T.showShort("获取职位列表失败！");
				break;
			}
		}
	}
	@Override
	public void gotoInterview(JoblistItem item) {
		// Opens the detail screen only for a non-null item with a non-empty interview code. The
		// item is passed under the "details" key that InterviewCodeDetailActivity reads.
		if(item!=null){
			if(!TextUtils.isEmpty(item.getIcode())){//面试口令码存在
				Intent intent = new Intent(InterviewCodeEnterpriseActivity.this,InterviewCodeDetailActivity.class);
				Bundle bunlde = new Bundle();
				bunlde.putSerializable("details", item);
				intent.putExtras(bunlde);
				startActivity(intent);
			}else{
				T.showShort("该职位未设置职位问题");
			}
		}else{
			T.showShort("该数据有误");
		}
	}
}
