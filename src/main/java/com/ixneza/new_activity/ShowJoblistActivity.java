/*
 * Shows a pull-to-refresh list of job postings fetched by HttpImpl.getFamousList for the famousid
 * and companyid from the intent, and opens JobDetailsActivity for a tapped row. Results arrive
 * through onEventMainThread as GetFamousListResponse or FailedEvent. The isLoadMore flag, set
 * before each request, decides whether a response replaces or extends mDataList, and the marktime
 * from the last response is the cursor for the next page. getData sends the first request before
 * initView builds the list.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 职位列表
 */
public class ShowJoblistActivity extends BaseActivity
{
	private Context mContext;
	private String userid,companyid,famousid;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private PositionAdapter mAdapter;
	private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();
	/**
	 * Page size sent with every request, both for the first page and for later pages.
	 */
	private int REQUEST_NUM = 100;
	/**
	 * An empty string asks for the first page, and each successful response overwrites the value.
	 */
	private String marktime = "";//起始位置标志
	
	/**
	 * Recomputed on each successful response and passed to the list view after every response,
	 * successful or failed.
	 */
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mContext = this;
		setContentView(R.layout.activity_attention);
		
		getData();
		initView();
	}

	/** 获取原始数据 */
	private void getData() {
		// Without extras, famousid and companyid stay null and are sent that way.
		Bundle bunle = getIntent().getExtras();
		if(bunle != null){
			famousid = bunle.getString("famousid", "");
			companyid = bunle.getString("companyid", "");
		}
		
		// The progress dialog created here is hidden by the hideProgressDialog call at the top of
		// onEventMainThread.
		createDialog();
		userid = XtManager.getInstance().getUserid();
		HttpImpl.getInstance(this).getFamousList(userid, famousid,companyid,REQUEST_NUM, "", true);
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView)findViewById(R.id.title)).setText("职位列表");
		
		mPullListView = (PullToRefreshListView)findViewById(R.id.mainListview);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		
		mListView = mPullListView.getRefreshableView();
		mAdapter = new PositionAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down asks for the first page with an empty marktime and clears the list
				// when the response arrives. Pull-up sends the stored marktime and appends the
				// rows it returns.
				isLoadMore = false;
				
				HttpImpl.getInstance(mContext).getFamousList(userid, famousid,companyid,REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				
				HttpImpl.getInstance(mContext).getFamousList(userid, famousid,companyid,REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ends any pull animation in progress before moving to the detail screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				
				if(mDataList != null && mDataList.size() > 0){
					JoblistItem item = mDataList.get(position);
					
					Intent intent = new Intent(mContext,JobDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("jobname", item.getJobcontent());
					bundle.putString("jobinfoid", item.getJobinfoid());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		
		if(event instanceof GetFamousListResponse){
			GetFamousListResponse response = (GetFamousListResponse) event;
			
			// A nonzero code changes no data but still ends both refresh indicators below.
			if(response.getCode() == 0){
				marktime = response.getMarktime();
				
				if(!isLoadMore){
					mDataList.clear();
				}
				ArrayList<JoblistItem> list = response.getJoblist();
				
				if(list != null){
					for(int i=0;i<list.size();i++)
					{
						mDataList.add(list.get(i));
					}
				}
				
				// Compares num with the rows now held. For example, with num 250, a first page of
				// 100 leaves hasMoreData true, and once 250 rows are loaded it becomes false.
				if(mDataList.size() >= response.getNum()){
					hasMoreData = false;
				}else{
					hasMoreData = true;
				}
				
				mAdapter.update(mDataList);
				mAdapter.notifyDataSetChanged();
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		
		if(event instanceof FailedEvent){
			hideProgressDialog();
			FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			
			switch(type)
			{
				case 46: //获取职位列表
				{
					// Only failure type 46 with arg0 0 is handled here. It ends both refresh
					// indicators and reapplies the previous hasMoreData unchanged.
					if(rep.getArg0() == 0){
						T.showShort("获取职位列表异常！");
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						mPullListView.setHasMoreData(hasMoreData);
					}
					break;
				}
			}
		}
	}
}
