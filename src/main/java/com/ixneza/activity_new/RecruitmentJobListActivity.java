/*
 * Lists the jobs of one job fair, picked by the jobfairid extra, with search, pull-down refresh
 * and scroll-driven paging, all fetched through HttpImpl.getJobfairJobs and answered by
 * GetJobfairJobsResponse events on the main thread. onCreate runs initView before initListener
 * because the listeners attach to views that initView looks up, and initData last because it sends
 * the first request. isLoadMore, set by whichever action sent the request, tells the response
 * handler whether to replace or append to mDataList. The marktime from each successful response is
 * the cursor that the next pull-up sends back.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter_new.JobFairJobsAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetJobfairJobsResponse;
import com.ixneza.protocol.response.JobFairJobs;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.ClearEditText;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class RecruitmentJobListActivity extends BaseActivity {

	private final String TAG = "RecruitmentJobListActivity";

	private ClearEditText searchEdit;
	private PullToRefreshListView listView;
	private ListView mListView;
	private JobFairJobsAdapter mAdapter;

	/**
	 * Latest text from onTextChanged; TextWatcher calls that before afterTextChanged, so the
	 * length check there reads the current text.
	 */
	private CharSequence temp;
	ArrayList<JobFairJobs> mDataList = new ArrayList<JobFairJobs>();
	private String userid = "";// 用户的id
	private String jobinfoid = "";

	private int REQUEST_NUM = 10;// 请求数量
	/**
	 * Cursor from the last successful response; only pull-up requests send it back to the server.
	 */
	private String marktime = "";// 时间戳
	private boolean hasMoreData = false;// 判断是否还有更多职位
	private boolean isLoadMore = false;// 判断是否加载更多
	private int isjoin = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_joblist);
		initView();
		initListener();
		initData();
	}

	// 初始化View
	public void initView() {
		searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
		listView = (PullToRefreshListView) findViewById(R.id.recruitmentJobListView);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		mListView = listView.getRefreshableView();
		mAdapter = new JobFairJobsAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
	}

	// 初始化数据
	public void initData() {
		userid = XtApplication.getInstance().getUserid();
		// Extras are read only when present, but the request below is sent either way, with
		// jobinfoid still at its initial value when there are none.
		if (getIntent().getExtras() != null) {
			jobinfoid = getIntent().getStringExtra("jobfairid");// 招聘会ID
			isjoin = getIntent().getIntExtra("isjoin", 0);// 判断自己是否参加过招聘会
		}
		createDialog();
		HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid,
				jobinfoid, REQUEST_NUM, "", "", false);
	}

	// 初始化点击事件监听
	public void initListener() {
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Searching starts at two characters: each qualifying change clears the list and
				// adapter at once and asks for a fresh first page with the current query, while
				// shorter text leaves the list as it is.
				if (temp.length() >= 2) {
					isLoadMore = false;
					mDataList.clear();
					mAdapter.updata(mDataList);
					HttpImpl.getInstance(getApplicationContext())
							.getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "",
									searchEdit.getText().toString(), false);
				}
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh resends the current search text without the cursor, so the results stay
				// filtered and replace the list.
				isLoadMore = false;
				HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(
						userid, jobinfoid, REQUEST_NUM, "",
						searchEdit.getText().toString(), true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up sends the saved marktime and sets isLoadMore so that the response is
				// appended to what is already shown.
				isLoadMore = true;
				HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(
						userid, jobinfoid, REQUEST_NUM, marktime,
						searchEdit.getText().toString(), true);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores clicks on an empty list; position indexes mDataList directly because the
				// adapter was built from it.
				if (mDataList.size() > 0) {
					Intent intent = new Intent(RecruitmentJobListActivity.this,
							JobDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 45);
					bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden for every event that reaches this activity, not only for job list
		// responses.
		hideProgressDialog();
		if (event instanceof GetJobfairJobsResponse) {
			GetJobfairJobsResponse mResponse = (GetJobfairJobsResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(TAG, "GetJobfairJobsResponse_Success");
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<JobFairJobs> list = mResponse.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// Paging stops once the loaded count reaches the server's total. Example: with a
				// total of 23, pages of 10 give 10 and then 20 rows with more data, and a third
				// page of 3 makes 23, which sets hasMoreData false.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updata(mDataList);
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
			} else {
				// On an error code the spinners stop, but the list and hasMoreData keep their
				// previous state.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				T.showShort(getApplicationContext(), "获取职位列表失败！");
			}
		}
		if (event instanceof FailedEvent) {
			// Spinners are stopped for any FailedEvent, while the failure message is shown only
			// for type 90.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			final int type = ((FailedEvent) event).getType();
			switch (type) {
				case 90:
					L.i(TAG, "GetJobfairJobsResponse_Fail");
					T.showShort(getApplicationContext(), "获取职位列表失败！");
					hideProgressDialog();
					break;

				default:
					break;
			}
		}
	}
}
