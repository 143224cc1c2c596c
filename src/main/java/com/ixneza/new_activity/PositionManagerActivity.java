/*
 * Shows the logged-in company's published jobs in a swipe list. From the list the user can open a
 * job's details, delete a job from its swipe menu after confirming, or start publishing a new job
 * if profile completeness and job-count limits allow. Each onResume requests the job list through
 * HttpImpl, and results arrive later as events in onEventMainThread. That handler rebuilds
 * mDataList and pushes it to the adapter. userid is set in initData and reused by the delete call,
 * so a delete depends on a list load having been started first.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.activity_new.CompanyRzActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.DeleteJobResponse;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PositionManagerActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = PositionManagerActivity.class.getSimpleName();
	private String userid;

	private Context mContext;
	private PullToRefreshSwipListView mPullListView;
	private SwipeMenuListView mListView;
	private PositionAdapter mAdapter;
	/**
	 * Shared by the adapter and every click handler, which index into it by list position, so its
	 * order must stay the order the adapter shows.
	 */
	private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();
	private View noDataLayout;
	private LoadingView loadingView;
	/**
	 * Read once in onCreate and used in the add-button limits: below 3 jobs publishing is always
	 * allowed, from 3 to 49 only when this is 1, and at 50 or more never.
	 */
	private int isRz = 0;
	private ImageView tipsImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_manager);
		mContext = this;
		isRz = XtManager.getInstance().getCompanyRz();
		initView();
		// Shown before the first load and hidden at the start of every event handled in
		// onEventMainThread.
		createDialog("正在加载数据...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that coming back from the detail or publish screen refreshes the
		// list, since onActivityResult only calls super.
		initData();
	}

	private void initView() {

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundResource(R.color.color_393a3e);

		findViewById(R.id.backButton).setOnClickListener(this);
		ImageView backTv = (ImageView) findViewById(R.id.backTv);
		backTv.setImageResource(R.drawable.return_white_icon);

		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setText("职位管理");

		tipsImage = (ImageView) findViewById(R.id.tipsImage);

		loadingView = (LoadingView) findViewById(R.id.loadingView);
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mPullListView);
		mListView = mPullListView.getRefreshableView();
		// All pull and scroll loading is off, so the list reloads only through onResume or after a
		// successful delete.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(false);

		mAdapter = new PositionAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);

		noDataLayout = (View) findViewById(R.id.noDataLayout);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Row view types 0 and 1 each get a single delete item; any other type gets an
				// empty menu.
				switch (menu.getViewType()) {
				case 0:
				case 1:
					SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
					deleteItem.setBackground(R.color.color_f0f0f0);
					deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
					deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
					deleteItem.setTitleSize(DimensionUtil.getXmlDef(PositionManagerActivity.this,
							R.dimen.font_size_15));
					deleteItem.setTitleColor(getResources().getColor(R.color.white));
					menu.addMenuItem(deleteItem);
					break;
				}
			}
		};
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position is captured as final so the confirm callback deletes the row that was
				// swiped, provided mDataList has not been rebuilt in between.
				showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDataList != null && mDataList.size() > 0) {
							JoblistItem jobItem = mDataList.get(position);
							createDialog();
							// The outcome comes back as a DeleteJobResponse, or as a FailedEvent
							// of type 33, in onEventMainThread.
							HttpImpl.getInstance(mContext).deleteJob(userid, jobItem.getJobinfoid(), true);
						}
					}
				});
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				if (mDataList != null && mDataList.size() > 0) {
					JoblistItem item = mDataList.get(position);
					Intent intent = new Intent(mContext, JobDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("jobname", item.getJobcontent());
					bundle.putString("jobinfoid", item.getJobinfoid());

					intent.putExtras(bundle);
					startActivityForResult(intent, 40);
				}
			}
		});

		findViewById(R.id.positionAddBtn).setOnClickListener(this);
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		HttpImpl.getInstance(this).getPublishJobs(userid, "", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.positionAddBtn:
			boolean isCompleteUser = XtManager.getInstance().isCompleteUser();
			boolean isCompanyComplete = XtManager.getInstance().isCompleteCompany();
			// The missing-info checks run before the count limits: if both parts are missing, one
			// combined message is shown, otherwise only the missing part is named.
			if (!isCompleteUser && !isCompanyComplete) {
				T.showShort("请先完善基本信息和企业信息");
				return;
			} else if (!isCompleteUser) {
				T.showShort("请先完善基本信息");
				return;
			} else if (!isCompanyComplete) {
				T.showShort("请先完善企业信息！");
				return;
			}
			// Example: with 10 jobs and isRz 0, the certification dialog opens instead of the
			// publish screen; with 50 jobs, the contact dialog opens whatever isRz is.
			if (mDataList.size() < 3) {
				gotoAddPosition();
			} else if (mDataList.size() < 50) {
				if (isRz == 1) {
					gotoAddPosition();
				} else {
					final QuitDialog dlg = new QuitDialog();
					dlg.show(PositionManagerActivity.this, "通过企业认证可发布更多职位", "", "去认证", new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							Intent intent = new Intent(getApplicationContext(), CompanyRzActivity.class);
							startActivity(intent);
						}

						@Override
						public void Cancel() {
							dlg.dismiss();
						}
					});
				}
			} else {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(PositionManagerActivity.this, "职位数上限，请联系客服", "", "联系客服", new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						// ACTION_CALL dials the fixed service number directly rather than opening
						// the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	private void gotoAddPosition() {
		Intent intent = new Intent(PositionManagerActivity.this, PublishPositionActivity.class);
		Bundle bundle = new Bundle();
		// The same value 38 is passed both as the mode extra and as the request code.
		bundle.putInt("mode", 38);
		intent.putExtras(bundle);
		startActivityForResult(intent, 38);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Hidden for every event type, including ones this screen ignores.
		hideProgressDialog();
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse mResponse = (GetPublishJobsResponse) event;
			if (mResponse.getCode() == 0) {
				ArrayList<JoblistItem> mList = new ArrayList<JoblistItem>();
				mList.addAll(mResponse.getList());
				// An empty reply clears the list and swaps the list view for the no-data layout.
				if (mList.size() == 0) {
					mDataList.clear();
					noDataLayout.setVisibility(View.VISIBLE);
					mPullListView.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.GONE);
					mPullListView.setVisibility(View.VISIBLE);

					// The guide image shows only when a user id exists and this screen has no
					// guided flag yet; the flag is set at once, so the image appears only once.
					if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())
							&& !MyGuidPreferences.activityIsGuided(PositionManagerActivity.this,
									"PositionManagerActivity")) {
						tipsImage.setVisibility(View.VISIBLE);
						MyGuidPreferences.setIsGuided(PositionManagerActivity.this, "PositionManagerActivity");
					}

					mDataList.clear();
					// The list is sorted by time first, then split into status 0 and other
					// statuses, and each group keeps that order. Example: times 300 (status 1),
					// 100 (status 0), 200 (status 0) give 100, 200, 300.
					Collections.sort(mList, new TimeComparator());
					ArrayList<JoblistItem> closedList = new ArrayList<JoblistItem>();
					for (JoblistItem item : mList) {
						if (item.getStatus() == 0) {
							mDataList.add(item);
						} else {
							closedList.add(item);
						}
					}
					if (closedList.size() != 0) {
						mDataList.addAll(closedList);
					}
				}

				mAdapter.update(mDataList);
				// 同步本地数据，职位数量
				if (XtManager.getInstance().getUserInfo() != null && TextUtils.isEmpty(mResponse.getStatusparam())) {
					XtManager.getInstance().getUserInfo().setJobnum(mDataList.size());
				}
				loadingView.setVisibility(View.GONE);
			} else {
				T.showShort("获取职位列表失败！");
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
			}
		}
		if (event instanceof DeleteJobResponse) {
			DeleteJobResponse response = (DeleteJobResponse) event;
			// On success the cached count is decremented at once and the list is requested again;
			// that reply may then reset the count to the new list size.
			if (response.getCode() == 0) {
				// 同步本地数据，职位数量
				GetUserInfoResponse userInfo = XtManager.getInstance().getUserInfo();
				if (userInfo != null) {
					int jobnum = userInfo.getJobnum();
					userInfo.setJobnum(jobnum - 1);
					L.i("PublishJOb", "jobnum = " + jobnum);
				}

				T.showShort("职位删除成功！");
				HttpImpl.getInstance(this).getPublishJobs(userid, "", true);
			} else {
				T.showShort("职位删除失败！");
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// 获取职位列表失败
			case 30:
				hideProgressDialog();
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
				T.showShort("获取职位列表失败！");
				break;
			// 删除职位失败
			case 33:
				T.showShort("职位删除异常！");
				break;
			default:
				break;
			}
		}
	}

	// 按时间排序
	public class TimeComparator implements Comparator<JoblistItem> {
		@Override
		public int compare(JoblistItem object1, JoblistItem object2) {
			// Times are decimal strings parsed as longs and compared in ascending order; an empty
			// time sorts before any non-empty one, and two empty times compare equal.
			boolean empty1 = TextUtils.isEmpty(object1.getTime());
			boolean empty2 = TextUtils.isEmpty(object2.getTime());
			if (empty1 || empty2) {
				return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
			} else {
				long d1 = Long.parseLong(object1.getTime());
				long d2 = Long.parseLong(object2.getTime());
				if (d1 < d2)
					return -1;
				else
					return d1 == d2 ? 0 : 1;
			}
		}
	}
}
