/*
 * Shows the signed-in user's followed HR entries in a pull-to-refresh list that is loaded lazily
 * and paged by a marktime cursor. Data goes out through HttpImpl requests, and the responses
 * return asynchronously through onEventMainThread, which fills or trims mDataList and updates the
 * list indicators. Swiping a row offers one menu action that sends an attention request, and
 * tapping a row opens CompanyDetailActivity. The fields isLoadMore, marktime and curposition carry
 * state from each request to the handling of its response.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.adpter.HRlistAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.HrItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.protocol.response.GetHrAttentionlistResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

public class AttentionHrFragment extends BaseFragment {

	private View mMainView;
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView mPullListView;
	private HRlistAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged so
	 * the list view stays in step.
	 */
	private ArrayList<HrItem> mDataList = new ArrayList<HrItem>();
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful list response and sent on pull-up; refreshes
	 * and the first load send an empty string instead.
	 */
	private String marktime = "";
	private String userid;
	private boolean hasMoreData = false;
	/**
	 * Set just before each list request; the response handler reads it to append the page (true)
	 * or replace the list (false).
	 */
	private boolean isLoadMore = false;
	/**
	 * Row index whose swipe menu was tapped; the success branch of the AttentionResponse handler
	 * removes this index.
	 */
	private int curposition = 0;
	private LoadingView loadingView;
	/**
	 * Until the first list response or failure arrives, load errors appear in loadingView; after
	 * that they appear as a toast.
	 */
	private boolean isFirst = true;
	/**
	 * Guards the initial request so it is sent only the first time the fragment becomes visible.
	 */
	private boolean isPrepared = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Inflated once with no parent so the same view can be returned by every onCreateView
		// call.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_hr, null);
		userid = XtManager.getInstance().getUserid();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A reused view may still be attached to an earlier container, so it is detached before
		// being returned again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is wired up on a fresh start and whenever it has not been wired up yet.
		if (savedInstanceState == null || mAdapter == null) {
			initView();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Forwards show and hide transactions to the pause and resume callbacks.
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Lazy first load: the request fires on first visibility and shows a progress dialog,
		// which onEventMainThread hides when any event arrives.
		if (isVisibleToUser && !isPrepared) {
			isPrepared = true;
			createDialog("正在加载数据...");
			HttpImpl.getInstance(getActivity()).getHrAttentionList(userid,
					REQUEST_NUM, "", true);
		}
	}

	private void initView() {
		loadingView = (LoadingView) mMainView.findViewById(R.id.loadingView);
		mPullListView = (PullToRefreshSwipListView) mMainView
				.findViewById(R.id.mListview);
		mAdapter = new HRlistAdapter(getActivity(), mDataList);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mListView.setAdapter(mAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Only view types 0 and 1 get the single red action item; rows of any other type
				// get no swipe menu.
				switch (menu.getViewType()) {
				case 0:
				case 1:
					SwipeMenuItem openItem = new SwipeMenuItem(getActivity()
							.getApplicationContext());
					openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
							37)));
					openItem.setWidth(getResources().getDimensionPixelSize(
							R.dimen.widget_size_100));
					openItem.setTitle("取消关注");
					openItem.setTitleSize(DimensionUtil.getXmlDef(
							getActivity(), R.dimen.font_size_15));
					openItem.setTitleColor(getResources().getColor(R.color.white));
				
					menu.addMenuItem(openItem);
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
						// The position is saved here because the attention response arrives later
						// without it.
						curposition = position;
						HrItem alertItem = mDataList.get(position);
						HttpImpl.getInstance(getActivity()).attention(2,
								userid, alertItem.getId(),
								1, true);
					}
				});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).getHrAttentionList(userid,
						REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(getActivity()).getHrAttentionList(userid,
						REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any running refresh indicators are ended before leaving the screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				HrItem data = mDataList.get(position);
				Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
				intent.putExtra("aid", data.getId());
				startActivityForResult(intent, 44);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetHrAttentionlistResponse) {
			GetHrAttentionlistResponse response = (GetHrAttentionlistResponse) event;
			// Code 0 is success; any other code goes through the failure display below.
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				// A pull-down refresh replaces the list, and a pull-up appends the new page to it.
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<HrItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// Compares the rows held so far with the response's num; for example, with num 25
				// the first page of 10 gives hasMoreData true, and after three pages (25 rows) it
				// becomes false.
				if (mDataList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.notifyDataSetChanged();
				// An empty result shows loadingView with a hint to pull down, in place of a blank
				// list.
				if (mDataList.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("暂无数据,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				} else {
					loadingView.setVisibility(View.GONE);
				}
			} else {
				if (isFirst) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("数据加载失败,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				} else {
					T.showShort(getActivity(), "加载数据失败!");
				}
			}
			isFirst = false;
			// Both indicators are ended because the response does not say which gesture started
			// the request.
			mPullListView.onPullUpRefreshComplete();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		// A separate if, not an else, but an event is never both types; the else-if below is
		// therefore reached only for events that are not AttentionResponse.
		if (event instanceof AttentionResponse) {
			AttentionResponse response = (AttentionResponse) event;
			// Response codes other than 0, -1 and -2 are ignored without any message.
			switch (response.getCode()) {
			case 0:
				T.showShort("取消关注！");
				mDataList.remove(curposition);
				mAdapter.notifyDataSetChanged();
				break;
			case -2:
				T.showShort("不能对自己发布的职位进行操作");
				break;
			case -1:
				T.showShort("关注/取消操作失败！");
				break;
			}
		} else if (event instanceof FailedEvent) {
			hideProgressDialog();
			switch (((FailedEvent) event).getType()) {
			// attention request failed
			case 16:
				T.showShort(getActivity(), "关注/取消操作失败！");
				break;
			// HR attention list request failed
			case 142:
				if (isFirst) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("数据加载失败,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				} else {
					T.showShort(getActivity(), "加载数据失败!");
				}
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// Reuses hasMoreData from the last successful page, because a failure does not
				// change what is left to load.
				mPullListView.setHasMoreData(hasMoreData);
				isFirst = false;
				break;
			}
		}
	}

}
