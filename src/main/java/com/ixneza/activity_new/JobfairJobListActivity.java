/*
 * Lists the jobs posted for one job fair, whose id arrives as the "jobfairid" extra. Requests go
 * out through HttpImpl.getJobfairJobs from startup, the search button and the two pull gestures,
 * and the results come back through onEventMainThread. The marktime and isLoadMore fields carry
 * paging state from a request to its response: pull-up sends the last marktime and appends, while
 * every other request sends an empty marktime and replaces the list. Tapping a row, or a row's
 * video control, opens the job details or the video player.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter.JobinfoAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CollectPositionAdapter;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobfairJobsResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 *	招聘会发布的职位
 *
 */
public class JobfairJobListActivity extends BaseActivity implements JobinfoAdapter.ShowPropagandaListener {
	private final String TAG = "RecruitmentJobListActivity";
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private EditText mSearchEdit;
	private CollectPositionAdapter mAdapter;
	/**
	 * Backing list for the adapter; row positions from the list view and from showPropagandaVideo
	 * index straight into it.
	 */
	ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();
	private String userid = "";
	private String jobinfoid = "";
	/**
	 * Page size sent with every request.
	 */
	private int REQUEST_NUM = 10;	//每次请求的个数
	/**
	 * Paging cursor copied from each successful response; an empty string asks for the first page.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * Set to true only by pull-up, so the next successful response appends rather than clearing
	 * mDataList.
	 */
	private boolean isLoadMore=false;
	private int isjoin=0;
	
	private CharSequence temp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_joblist);
		initView();
		initListener();
		initData();
	}


	public void initView() {
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchEdit.setHint("请输入职位名称");
		mPullListView = (PullToRefreshListView) findViewById(R.id.recruitmentJobListView);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView = mPullListView.getRefreshableView();
		
		mAdapter = new CollectPositionAdapter(this);
		mListView.setAdapter(mAdapter);

		
	}

	public void initData() {
		userid = XtManager.getInstance().getUserid();
		if (getIntent().getExtras() != null) {
			jobinfoid = getIntent().getStringExtra("jobfairid");
			isjoin = getIntent().getIntExtra("isjoin", 0);
		}
		
		createDialog();
		// First page with no keyword; unlike the pull handlers, this call and the search button
		// pass false as the last argument.
		HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "", "",false);

	}

	public void initListener() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String likekey = mSearchEdit.getText().toString();
				// An empty keyword only shows a toast and sends no request, so search cannot be
				// used to clear the filter.
				if (TextUtils.isEmpty(likekey)) {
					T.showShort("关键字不能为空！");
				} else {
					createDialog();
					// Reset so the search results replace the current rows instead of being
					// appended.
					isLoadMore=false;
					HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid,REQUEST_NUM, "", likekey,false);
				}

			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore=false;
				// Restarts from an empty cursor with whatever text is in the search box, so
				// results replace the list.
				HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid,REQUEST_NUM, "", mSearchEdit.getText().toString(),true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore=true;
				// Sends the cursor from the last response to fetch the next page, which is
				// appended to mDataList.
				HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid,REQUEST_NUM, marktime, mSearchEdit.getText().toString(),true);
			}

		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Stops any running refresh indicator before leaving the screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// Mode 45 and the tapped row's jobinfoid and jobcontent are handed to the details
				// screen as extras.
				if (mDataList.size() > 0) {
					Intent intent = new Intent(JobfairJobListActivity.this,JobDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("mode", 45);
					bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
					bundle.putString("jobname", mDataList.get(position).getJobcontent());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		});
	}
	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		// The progress dialog is hidden for every event, not only for the job list response.
		hideProgressDialog();
		if (object instanceof GetJobfairJobsResponse) {
			GetJobfairJobsResponse mResponse = (GetJobfairJobsResponse) object;
			if(mResponse.getCode()==0){
				marktime = mResponse.getMarktime();
				// Only pull-up keeps the old rows; initial loads, searches and pull-down start
				// from an empty list.
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<GetJobItem> list=mResponse.getList();
				if(list !=null){
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// Compares the rows held against the response's num; e.g. num 25 with 20 rows
				// loaded gives hasMoreData true, and a further page reaching 25 or more sets it
				// false.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updata(mDataList);
			}
			// Runs for any response code; on a non-zero code the list is left as it was and
			// hasMoreData keeps its previous value.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		// Any failure stops both refresh indicators, but only failure type 90 shows a toast.
		if (object instanceof FailedEvent) {
			mPullListView.setHasMoreData(hasMoreData);
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			FailedEvent event = (FailedEvent) object;
			int type = event.getType();
			switch (type) {
			case 90:
				T.showShort(getApplicationContext(), "获取招聘会发布的职位失败！");
				hideProgressDialog();
				break;
			}

		}

	}


	@Override
	public void showPropagandaVideo(int position) {
		// A row with a non-empty video URL opens the video player; any other row opens the job
		// details with mode 45 and its jobinfoid.
		if(mDataList != null && mDataList.size() > position && !TextUtils.isEmpty(mDataList.get(position).getVideourl())){
			// 播放视频
			Intent intent = new Intent().setClass(JobfairJobListActivity.this,
					VideoActivity.class);
			Bundle bd = new Bundle();
			bd.putString("url", mDataList.get(position).getVideourl());
			intent.putExtras(bd);
			startActivity(intent);
		}else{
			// 查看职位详情
			if (mDataList.size() > 0) {
				Intent intent = new Intent(JobfairJobListActivity.this, JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 45);
				bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}


}
