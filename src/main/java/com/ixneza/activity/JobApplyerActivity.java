/*
 * Shows the list of applicants for one job in a pull-to-refresh list, paged with a server-supplied
 * cursor, and opens an applicant's resume when a row is tapped. The ids come from the launching
 * intent. They are sent with each getfamouspeople request, and the results arrive in
 * onEventMainThread, which replaces or appends to mDataList depending on isLoadMore. The adapter
 * wraps that same list object, so the list is only ever cleared and refilled, never reassigned.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.adpter_new.JobfairApplerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.protocol.response.FamouspeopleResponse;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobApplyerActivity extends BaseActivity {
	private JobfairApplerAdapter mAdapter;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private LoadingView mLoadingView;
	private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
	/**
	 * Page size sent with each request; a full page of exactly this many items is also what marks
	 * more data as available.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful response and sent on pull-up; the first load
	 * and pull-down send an empty string instead.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * False makes the next successful response replace the list; true makes it append.
	 */
	private boolean isLoadMore = false;
	private String userid, famousid = "", jobinfoid = "", phone = "";
	private static int type = 2;
	private String jobfairid = "";

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Setup and the first request run on every creation, including when restoring saved state.
		setContentView(R.layout.activity_jobapplyer);
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = this.getIntent().getExtras();
		// With no extras no request is sent and no progress dialog is shown, so the list stays
		// empty.
		if (null != bundle) {
			jobfairid = bundle.getString("jobfairid", "");
			famousid = bundle.getString("famousid", "");
			jobinfoid = bundle.getString("jobinfoid", "");
			// The dialog is hidden in onEventMainThread when a FamouspeopleResponse arrives or a
			// type 65 failure is reported.
			createDialog();
			HttpImpl.getInstance(this).getfamouspeople(userid, famousid,
					jobinfoid, REQUEST_NUM, "", true);
		}
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("报名列表");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JobApplyerActivity.this.finish();
			}
		});

		mLoadingView = (LoadingView) findViewById(R.id.aloadingView);

		mPullListView = (PullToRefreshListView) findViewById(R.id.memberListview);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		// Loading more is triggered by scrolling to the end instead of by dragging up.
		mPullListView.setScrollLoadEnabled(true);
		mAdapter = new JobfairApplerAdapter(this, mDataList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				Intent intent = new Intent(JobApplyerActivity.this,
						ResumeDetailsActivity.class);
				// The click position is used directly as the index into mDataList.
				JobfairItem item = mDataList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 56);
				bundle.putString("jobfairid", jobfairid);
				bundle.putString("famousid", famousid);
				bundle.putString("jobinfoid", jobinfoid);
				bundle.putString("aname", item.getName());
				bundle.putString("phone", item.getPhone());
				bundle.putString("aid", item.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing the flag makes the response replace the current rows instead of
						// adding to them.
						isLoadMore = false;
						HttpImpl.getInstance(JobApplyerActivity.this)
								.getfamouspeople(userid, famousid, jobinfoid,
										REQUEST_NUM, "", true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Sends the stored cursor so the server returns the page after the last
						// one received.
						isLoadMore = true;
						HttpImpl.getInstance(JobApplyerActivity.this)
								.getfamouspeople(userid, famousid, jobinfoid,
										REQUEST_NUM, marktime, true);
					}
				});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof FamouspeopleResponse) {
			hideProgressDialog();
			FamouspeopleResponse response = (FamouspeopleResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				// The flag is set to true right after clearing, so later responses append until a
				// pull-down clears it again.
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<JobfairItem> list = response.getList();
				// For example 10 items give hasMoreData true, while 7 items or a null list give
				// false.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}

				// A null list changes no rows and leaves the loading view as it was, but the
				// refresh indicators are still reset below.
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
					if (list.isEmpty()) {
						mLoadingView.setVisibility(View.VISIBLE);
						mLoadingView.setConentVisible(true);
						mLoadingView.setMessage("暂无数据,下拉刷新试试...");
					} else {
						mLoadingView.setVisibility(View.GONE);
					}
				}
				mAdapter.notifyDataSetChanged();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			} else {
				// The existing rows are kept; only the overlay message and a toast report the
				// error.
				mLoadingView.setConentVisible(true);
				mLoadingView.setMessage("数据加载失败,下拉刷新试试...");
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				T.showShort(JobApplyerActivity.this, "获取职位列表失败！");
			}
		}

		if (event instanceof FailedEvent) {
			FailedEvent failedEvent = (FailedEvent) event;
			switch (failedEvent.getType()) {
			// Only failure type 65 is handled; any other failure type leaves the progress dialog
			// and refresh indicators as they are.
			case 65:
				hideProgressDialog();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				mLoadingView.setConentVisible(true);
				mLoadingView.setMessage("数据加载失败,下拉刷新试试...");
				T.showShort(JobApplyerActivity.this, "获取职位列表失败！");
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
