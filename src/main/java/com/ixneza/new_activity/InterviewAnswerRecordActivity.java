/*
 * Lists the signed-in user's interview-code answer records in a pull-to-refresh swipe list, where
 * a row can be deleted by swiping or tapped to open job details. initData reads userid and sends
 * the list request; every server reply arrives through onEventMainThread, which refills the shared
 * mDataList, passes it to the adapter and toggles the empty hint. A swipe delete stores the row
 * index in curposition before sending deleteminvite, and the delete reply removes that entry.
 * Returning from the details screen with iscomplete set triggers a reload.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter_new.InterviewAnswerRecordAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.DeleteminviteResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.classes.InterviewCommad;
import com.ixneza.protocol.response.MinvitelistResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

public class InterviewAnswerRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private ImageView tipImg;
	/**
	 * Inflated once and added as a list header, so it always occupies adapter position 0; only
	 * emptyLayout inside it is shown or hidden, and the header itself stays in place.
	 */
	private View emptyView;
	private View emptyLayout;
	private TextView tipTxt;
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView pullListView;

	InterviewAnswerRecordAdapter mAdapter;
	String userid;
	/**
	 * Index into mDataList of the row whose delete request is pending, read back when
	 * DeleteminviteResponse arrives; -1 until the first swipe delete.
	 */
	private int curposition = -1;
	/**
	 * Shared by the adapter, both click listeners and the event handler; it is cleared and
	 * refilled in place, never replaced, so the adapter keeps getting the same instance.
	 */
	List<InterviewCommad> mDataList = new ArrayList<InterviewCommad>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_answer_record);
		mContext = this;
		initView();
		// Order matters: the response events handled later use mAdapter, pullListView and
		// emptyLayout, which initView must set up before initData sends the first request.
		initData();
	}

	public void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("答题记录");

		emptyView = LayoutInflater.from(this).inflate(
				R.layout.list_swip_empty_view, null);
		emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
		tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
		tipTxt.setText("您还没有任何面试口令答题记录");
		tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
		tipImg.setBackgroundResource(R.drawable.n_emtpy_recorder);

		pullListView = (PullToRefreshSwipListView) findViewById(R.id.pullListView);

		mListView = pullListView.getRefreshableView();
		mListView.addHeaderView(emptyView);
		// Only pull-down refresh is enabled, which is why onPullUpToRefresh below is left empty.
		pullListView.setScrollLoadEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setPullRefreshEnabled(true);
		mAdapter = new InterviewAnswerRecordAdapter(this);
		mListView.setAdapter(mAdapter);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {

				// Rows of view type 0 or 1 get one delete item; any other view type gets a menu
				// with no items.
				switch (menu.getViewType()) {
				case 0:
				case 1:
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							mContext.getApplicationContext());
					deleteItem.setBackground(R.color.white);
					deleteItem.setWidth(getResources()
							.getDimensionPixelSize(R.dimen.widget_size_50));
					deleteItem.setIcon(getResources().getDrawable(
							R.drawable.ic_swipe_delete));
					deleteItem.setTitleSize(DimensionUtil.getXmlDef(mContext,
							R.dimen.font_size_15));
					deleteItem.setTitleColor(getResources().getColor(
							R.color.white));
					menu.addMenuItem(deleteItem);
					break;
				default:
					break;
				}
			}
		};

		mListView.setMenuCreator(creator);

		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// The index is stored first because the delete reply carries no position,
						// and the handler removes mDataList.get(curposition).
						curposition = position;
						showDialog("删除中..");
						HttpImpl.getInstance(mContext).deleteminvite(
								userid,
								mDataList.get(position)
										.getId(),true);
					}
				});

		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// The pull-down refresh reuses the same list request as initData, and the
						// MinvitelistResponse handler ends the refresh animation.
						HttpImpl.getInstance(mContext).minvitelist(userid,true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pullListView.onPullUpRefreshComplete();
				pullListView.onPullDownRefreshComplete();
				// position 0 is the empty-view header
				if (position == 0) {
					return;
				}
				if (mDataList == null || mDataList.size() <= 0) {
					return;
				}
				// The header shifts every row by one; for example, tapping adapter position 3
				// opens mDataList.get(2).
				int curPosition = position - 1;
				Intent intent = new Intent(mContext, JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 71);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", mDataList.get(curPosition)
						.getJobinfoid());
				bundle.putInt("ishandler", 1);
				bundle.putString("icode", mDataList.get(curPosition).getIcode());
				intent.putExtras(bundle);
				// Request code 68 is the one onActivityResult checks for the iscomplete flag.
				startActivityForResult(intent, 68);
			}
		});
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		createDialog("加载中..");
		HttpImpl.getInstance(this).minvitelist(userid, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof DeleteminviteResponse) {
			hideDialog();
			DeleteminviteResponse response = (DeleteminviteResponse) event;
			if (response.getCode() == 0) {
				T.showShort("删除记录成功！");
				// Removes by the index saved at swipe time, then re-toggles the empty hint if this
				// was the last record.
				mDataList.remove(curposition);
				mAdapter.updata(mDataList);
				if (mDataList.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
			} else {
				T.showShort("删除记录失败");
			}
		}
		if (event instanceof MinvitelistResponse) {
			hideProgressDialog();
			MinvitelistResponse response = (MinvitelistResponse) event;
			if (response.getCode() == 0) {
				// On success the old contents are dropped even when getList() is null, which
				// leaves an empty list and shows the empty hint.
				mDataList.clear();
				if (response.getList() != null) {
					mDataList.addAll(response.getList());
				}
				mAdapter.updata(mDataList);
				if (mDataList.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
				// Both refresh states are ended on success and on failure, so the pull header
				// never stays spinning.
				pullListView.onPullDownRefreshComplete();
				pullListView.onPullUpRefreshComplete();
			} else {
				pullListView.onPullDownRefreshComplete();
				pullListView.onPullUpRefreshComplete();
				T.showShort("查询答题记录异常");
			}
		}

		// Opens the details screen the same way as a row tap, but adds the video extras from the
		// response and takes ishandler from the server rather than fixing it at 1.
		if (event instanceof GetInterviewJobResponse) {
			hideProgressDialog();
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			if (response.getCode() == 0) {
				int ishandler = response.getIshandler();
				String jobinfoid = response.getJobinfoid();
				String videourl = response.getVideourl();
				String videoimg = response.getVideoimg();

				Intent intent = new Intent(this, JobDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 71);
				bundle.putString("jobname", "");
				bundle.putString("jobinfoid", jobinfoid);
				bundle.putInt("ishandler", ishandler);
				bundle.putString("videourl", videourl);
				bundle.putString("videoimg", videoimg);
				intent.putExtras(bundle);
				startActivityForResult(intent, 68);
			} else {
				T.showShort("未查询到有效数据！");
			}
		}

		if (event instanceof FailedEvent) {
			FailedEvent failedEvent = (FailedEvent) event;
			switch (failedEvent.getType()) {
			// Type 109 also ends the refresh states, as the list reply does; type 110 closes the
			// dialog opened for delete and reports a failed delete.
			case 109: {
				hideProgressDialog();
				pullListView.onPullDownRefreshComplete();
				pullListView.onPullUpRefreshComplete();
				T.showShort("未查询到有效数据！");
			}
				break;
			case 106: {
				hideProgressDialog();
				T.showShort("未查询到有效数据！");
			}
				break;
			case 110: {
				hideDialog();
				T.showShort("删除记录失败");
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK
				&& requestCode == 68) {
			// If the details screen finishes without setting iscomplete, the default false keeps
			// the current list without a reload.
			boolean iscomplete = data.getBooleanExtra("iscomplete", false);
			if (iscomplete) {
				HttpImpl.getInstance(this).minvitelist(userid, true);
			}
		}
	}

}
