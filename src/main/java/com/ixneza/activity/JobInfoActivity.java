/*
 * Lists the user's published jobs with swipe-to-delete, opens a job's details on tap, and offers a
 * footer link to publish a new job. The list is reloaded through getPublishJobs in every onResume,
 * so coming back from the details or publish screens refreshes it. Deletion passes through a
 * confirmation dialog before deleteJob, and a successful DeleteJobResponse triggers another
 * getPublishJobs. All results arrive in onEventMainThread, which swaps the adapter data, stores
 * the job count on the user info and toggles the loading view.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.activity_new.PublishJobActivity;
import com.ixneza.adpter.JobInfoListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.DeleteJobResponse;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

public class JobInfoActivity extends BaseActivity {
	private TextView title;
	private LoadingView loadingView;
	private String userid;
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView mPullListView;
	private JobInfoListAdapter mAdapter = null;
	/**
	 * Replaced wholesale by each successful response, so the click and delete handlers index
	 * whatever list the latest response returned.
	 */
	private ArrayList<JoblistItem> list = new ArrayList<JoblistItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobinfo);
		userid = XtApplication.getInstance().getUserid();
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("职位列表");
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		// Stays visible until a successful job list response hides it.
		loadingView.setVisibility(View.VISIBLE);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mJoblistview);
		mAdapter = new JobInfoListAdapter(this, list);
		mListView = mPullListView.getRefreshableView();
		// All pull and scroll loading is disabled; the whole list comes from a single request.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(false);
		View footerview = LayoutInflater.from(this).inflate(R.layout.add_job_textview, null);
		// Added before setAdapter, which older ListView versions require, and marked not
		// selectable so tapping it does not fire the item click handler.
		mListView.addFooterView(footerview, null, false);
		mListView.setAdapter(mAdapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			// 创建菜单
			@Override
			public void create(SwipeMenu menu) {
				// Only view type 0 gets the delete entry; rows of any other type have an empty
				// swipe menu.
				switch (menu.getViewType()) {
				case 0:
					// 删除菜单项
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_90));
					deleteItem.setIcon(R.drawable.ic_delete);
					menu.addMenuItem(deleteItem);
					break;
				default:
					break;

				}

			}
		};
		mListView.setMenuCreator(creator);
		// add handle for menu item click event.
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// Deletion happens only after the user confirms; position is final so the dialog's
				// listener can read it later.
				showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 获取item
						if (list != null && list.size() > 0) {
							JoblistItem jobItem = list.get(position);
							createDialog();
							// The list is reloaded once the DeleteJobResponse reports success.
							HttpImpl.getInstance(JobInfoActivity.this).deleteJob(userid, jobItem.getJobinfoid(), true);
						}
					}
				});
				

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list != null && list.size() > 0) {
					JoblistItem item = list.get(position);
					Intent in = new Intent(JobInfoActivity.this, JobDetailsActivity.class);
					Bundle bundle = new Bundle();
					// The same value 40 is used as the mode extra and as the request code checked
					// in onActivityResult.
					bundle.putInt("mode", 40);
					bundle.putString("jobname", item.getJobcontent());
					bundle.putString("jobinfoid", item.getJobinfoid());
					in.putExtras(bundle);
					startActivityForResult(in, 40);
				}
			}
		});
		footerview.findViewById(R.id.addjobinfoTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishing is allowed only once the company profile is complete; 38 becomes both
				// the mode extra and the request code.
				boolean isComplete = XtApplication.getInstance().isCompleteCompany();
				// 是否完善了企业信息
				if (isComplete) {
					doStartActivity(PublishJobActivity.class, 38);
				} else {
					T.showShort("请先完善企业信息！");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// User id is re-read on each resume before the list reload.
		userid = XtApplication.getInstance().getUserid();
		GetNetData(true);
	}

	private void doStartActivity(Class<?> newClass, int mode) {
		Intent in = new Intent(JobInfoActivity.this, newClass);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		in.putExtras(bundle);
		// Using mode as the request code lets onActivityResult tell the launched screens apart.
		startActivityForResult(in, mode);
	}

	private void GetNetData(boolean update) {
		createDialog();
		// createDialog prepares mProgressDialog, which must exist before show is called.
		mProgressDialog.show();
		HttpImpl.getInstance(JobInfoActivity.this).getPublishJobs(userid, "", update);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result for request code 40 is inspected, and only its "refreash" extra
		// is read.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 40:
				// 是否刷新
				if (null != data) {
					boolean refreash = data.getBooleanExtra("refreash", false);
					if (refreash) {
						
					}
				}
				break;
			default:
				break;
			}
		}

	}

	// 返回键关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes directly and consumes the key, so the superclass never sees the back press.
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse mResponse = (GetPublishJobsResponse) event;
			if (mResponse.getCode() == 0) {
				list = mResponse.getList();
				if (list != null) {
					mAdapter.update(list);
					// The stored job count always equals the size of the list just returned.
					XtApplication.getInstance().getUserInfo().setJobnum(list.size());
				}
				loadingView.setVisibility(View.GONE);
			} else {
				// A non-zero code keeps the loading view visible with its content shown.
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
			}
		}
		if (event instanceof DeleteJobResponse) {
			DeleteJobResponse response = (DeleteJobResponse) event;
			if (response.getCode() == 0) {
				T.showShort("职位删除成功！");
				// Reloads the list after deletion; no new progress dialog is opened for this
				// request.
				HttpImpl.getInstance(JobInfoActivity.this).getPublishJobs(userid, "", true);
			} else {
				T.showShort("职位删除失败！");
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Type 30 shows the loading view's content and type 33 shows a toast; other failure
			// types are ignored.
			case 30:
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
				hideProgressDialog();
				break;
			case 33:
				T.showShort("职位删除异常！");
				break;
			default:
				break;
			}
		}
	}
}
