/*
 * Lists on-site job fairs in a pull-to-refresh view, ten rows per request. onCreate reads the
 * stored user id, opens a progress dialog and sends the first-page request, and only after that
 * does it build the views and adapter. Refresh and load-more gestures send the same request with
 * an empty or stored marker. onEventMainThread merges a successful reply into mDataList, or shows
 * an error toast for a nonzero code or a matching failure event. Paging state lives in marktime,
 * isLoadMore and hasMoreData, and each reply updates it.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixneza.adpter.OnsiteRecruitAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.request.JobFairItem;
import com.ixneza.protocol.response.GetJobfairlistResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

/**
 * 现场招聘会列表
 * 
 */
public class FindRecruitActivity extends BaseActivity {
	
	private PullToLoadListView mListView;							  //现场招聘会列表
	private OnsiteRecruitAdapter mAdapter;							  //adapter
	private ArrayList<JobFairItem> mDataList = new ArrayList<JobFairItem>();	  //数据集合
	private int REQUEST_NUM = 10;									  //每次请求条数
	private String marktime = "";									  //时间戳
	private boolean hasMoreData = false;							  //是否还有更多
	private boolean isLoadMore = false;								  //区分刷新新加载更多	
	/**
	 * Stored user id, or an empty string when none is saved.
	 */
	private String userid = "";										
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onsite_recruite);
		userid = PreferenceUtils.getPrefString(getApplicationContext(), "user_ID", "");
		createDialog();
		// The arguments here are user id, then marker, then count; an empty marker asks for the
		// first page.
		HttpImpl.getInstance(this).getjobfairlist(userid, "", REQUEST_NUM, true);
		initView();
		
	}

	private void initView(){

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView) findViewById(R.id.title)).setText("现场招聘会");
		
		mListView = (PullToLoadListView)findViewById(R.id.recruitListView);
		// The adapter shares mDataList, and updateList is handed the same list after every change.
		mAdapter = new OnsiteRecruitAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);

		//设置刷新或加载更多监听
		mListView.setOnLoadingListener(new  PullToLoadListView.OnLoadingListener() {
			
			@Override
			public void onLoadNew() {
				isLoadMore = false;
				// Refresh asks for the first page again, and its reply replaces the rows.
				HttpImpl.getInstance(FindRecruitActivity.this).getjobfairlist(userid, "", REQUEST_NUM, true);
			}
			
			@Override
			public void onLoadMore() {
				isLoadMore = true;
				// Load more continues from the marker stored by the last successful reply.
				HttpImpl.getInstance(FindRecruitActivity.this).getjobfairlist(userid, marktime, REQUEST_NUM, true);
			}
		});
		
		//列表项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});		
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof GetJobfairlistResponse) {   
			// The dialog is hidden only for this reply type and for failure type 66, and not for
			// other events.
			hideProgressDialog();
			GetJobfairlistResponse response = (GetJobfairlistResponse) event;
			if(response.getCode() == 0) {
				marktime = response.getMarktime();
				// The first reply after a refresh clears the list, then the flag turns true so
				// later pages append.
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<JobFairItem> mList = response.getList();
				// With REQUEST_NUM 10, a list of 10 items sets true and a list of 6 sets false; a
				// null list sets false.
				if(mList != null && mList.size() == REQUEST_NUM){
					hasMoreData = true;
				}else{
					hasMoreData = false;
				}
				if(mList != null){
					// Appends each returned fair after the existing rows.
					for(JobFairItem item : mList) {
						mDataList.add(item);
					}
				}
				mAdapter.updateList(mDataList);
				mListView.setHasLoadMore(hasMoreData);
				mListView.loadCompleted();
			}else {   //失败
				// A nonzero code shows the same message as a failed request and also stops the
				// loading indicator.
				mListView.loadCompleted();
				T.showShort(this, "获取现场招聘会列表失败！");
			}
		}else if (event instanceof FailedEvent) {
			FailedEvent evt = (FailedEvent) event;
			switch (evt.getType()) {
			
			case 66: { //现场招聘会列表
					// Closes the dialog and ends the loading state so the list can be pulled
					// again.
					hideProgressDialog();
					mListView.loadCompleted();
					T.showShort(this, "获取现场招聘会列表失败！");
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
