/*
 * Shows a pull-to-refresh swipe list of jobs, each of which can be unfollowed by swiping it.
 * initView wires the views, and onActivityCreated then sends the first list request through
 * HttpImpl. Replies come back later in onEventMainThread as a GetJobListResponse or FailedEvent;
 * they fill or replace mDataList, update the loading view and close the refresh indicators.
 * Tapping a row's swipe item sends an attention request, and a successful AttentionResponse
 * removes the row saved in curposition. Tapping a row opens JobDetailsActivity for a result, and a
 * returned refresh flag drops the row saved in itemposition.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter.JobinfoAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

/**
 * The adapter receives this fragment as its listener in initView and calls showPropagandaVideo
 * with a row position.
 */
public class AttentionJobFragment extends BaseFragment implements JobinfoAdapter.ShowPropagandaListener {
	public static int JOBDETAILS = 2;
	private View mMainView;
	private PullToRefreshSwipListView mPullListView;
	private SwipeMenuListView mListView;
	private JobinfoAdapter mAdapter;
	/**
	 * Backing list handed to the adapter in initView; the code calls notifyDataSetChanged after
	 * every add, clear or remove on it.
	 */
	private ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();
	private int REQUEST_NUM = 10;
	/**
	 * Mark time saved from the last successful list reply and sent back on pull-up, while
	 * pull-down sends an empty one.
	 */
	private String marktime = "";
	/**
	 * True while fewer rows are held than the count the last reply reported; it is passed to
	 * setHasMoreData after each list reply, list failure and resume.
	 */
	private boolean hasMoreData = false;
	private String userid;
	/**
	 * False means the next successful list reply replaces mDataList. The handler sets it true
	 * after clearing, so later replies append until a pull-down resets it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Row whose swipe item was tapped; the AttentionResponse handler removes this index once the
	 * request succeeds.
	 */
	private int curposition = 0;
	private LoadingView loadingView;
	/**
	 * Row last opened in the details screen; onActivityResult removes this index if that screen
	 * reports a refresh.
	 */
	private int itemposition =0;
	/**
	 * Stays true until the first list reply or list failure is handled, so only a first-load
	 * failure fills the screen with the error message and later failures just toast.
	 */
	private boolean isFirst = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated once per fragment instance and kept, so onCreateView can return
		// the same view and the views found in initView stay valid.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_myattention, null);
		userid=XtApplication.getInstance().getUserid();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused mMainView may still be attached to an earlier container. Android will not add a
		// view that already has a parent, so that parent's children are cleared first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load happens on a fresh start, and on a restore while the list is not yet
		// wired up.
		if(savedInstanceState == null || mPullListView == null){
			initView();
			createDialog("正在加载数据...");
			// Initial request with an empty mark time; its reply fills the list and closes the
			// dialog opened just above.
			HttpImpl.getInstance(getActivity()).getJobList(userid, 1, "", REQUEST_NUM, "", true);
		}
	}

	private void initView() {
		loadingView=(LoadingView) mMainView.findViewById(R.id.loadingView);
		mPullListView = (PullToRefreshSwipListView) mMainView.findViewById(R.id.mListview);
		mAdapter = new JobinfoAdapter(getActivity(), mDataList,this);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);
		mListView.setAdapter(mAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Rows of view type 0 or 1 get a single red unfollow item, widget_size_100 wide;
				// any other view type gets no item.
				switch (menu.getViewType()) {
				case 0:
				case 1:
					// create "attention" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
					deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_100));
					deleteItem.setTitle("取消关注");
					deleteItem.setTitleSize(DimensionUtil.getXmlDef(getActivity(), R.dimen.font_size_15));
					deleteItem.setTitleColor(getResources().getColor(R.color.white));
					menu.addMenuItem(deleteItem);
					break;
				default:
					break;
				}
			}

		};
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The item index is ignored because the menu holds one item. The position is kept
				// because the AttentionResponse arrives later on the event thread.
				curposition = position;
				GetJobItem item = mDataList.get(position);
				HttpImpl.getInstance(getActivity()).attention(1, userid, item.getId(), 1, true);
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Resetting isLoadMore makes the reply replace the list instead of appending to
				// it.
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).getJobList(userid, 1, "", REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				isLoadMore = true;
				// Sends the saved mark time, and because isLoadMore is true the reply's rows are
				// appended to mDataList.
				HttpImpl.getInstance(getActivity()).getJobList(userid, 1, "", REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemposition = position;
				Intent intent = new Intent();
				GetJobItem item = mDataList.get(position);
				// The code 44 serves both as the mode extra and as the request code matched in
				// onActivityResult.
				intent.putExtra("mode", 44);
				intent.putExtra("jobname", item.getJobcontent());
				intent.putExtra("jobinfoid", item.getId());
				intent.setClass(getActivity(), JobDetailsActivity.class);
				startActivityForResult(intent,44);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 44:
					// Only a RESULT_OK reply carrying refreash=true removes the opened row; a
					// missing extra reads as false and leaves the list unchanged.
					boolean refreash = data.getBooleanExtra("refreash",false);
					if(refreash){
						mDataList.remove(itemposition);
						mAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetJobListResponse) {
			// The dialog from onActivityCreated is closed on every list reply, whatever its code.
			hideProgressDialog();
			GetJobListResponse response = (GetJobListResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<GetJobItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// getNum is compared with the accumulated row count. With getNum 25, ten rows
				// after the first page leave hasMoreData true, and it turns false once 25 or more
				// are held.
				if (mDataList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.notifyDataSetChanged();
				// An empty result, including a refresh that comes back empty, shows the no-data
				// message over a transparent list.
				if (mDataList.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("暂无数据,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				} else {
					loadingView.setVisibility(View.GONE);
				}
			} else {
				if(isFirst){
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("数据加载失败,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				}else{
					T.showShort(getActivity(), "加载数据失败!");
				}
			}
			// Cleared after the first list reply whatever its code, so from then on list errors
			// only toast.
			isFirst = false;
			// Both indicators are closed because the reply does not record which gesture started
			// it.
			mPullListView.onPullUpRefreshComplete();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		// This check is independent of the list branch above. The else-if below only pairs
		// FailedEvent with it. Both tabs of the pager hear the reply; only the one on screen,
		// where the swipe was, takes it.
		if (event instanceof AttentionResponse && getUserVisibleHint()) {
			AttentionResponse response = (AttentionResponse) event;
			if (response.getCode() == 0) {
				T.showShort(getActivity(), "取消关注！");
				// The row is removed by the position saved at swipe time, not found by id, so
				// mDataList must not have shifted since the swipe.
				mDataList.remove(curposition);
				mAdapter.notifyDataSetChanged();
			} else {
				T.showShort(getActivity(), "关注/取消操作失败！");
			}
		}else if(event instanceof FailedEvent){
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// job list request failed
			case 10:
				if(isFirst){
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("数据加载失败,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView.setBackgroundResource(android.R.color.transparent);
				}else{
					T.showShort(getActivity(), "加载数据失败!");
				}
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				isFirst = false;
				break;
			// attention request failed
			case 16:
				T.showShort(getActivity(), "关注/取消操作失败！");
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Closes any refresh header or footer still showing and reapplies the last hasMoreData
		// each time the fragment resumes; onActivityCreated runs before this and has already set
		// mPullListView.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void showPropagandaVideo(int position) {
		// The video plays only if the position lies inside mDataList and that row has a non-empty
		// video URL, which is passed to VideoActivity under "url"; otherwise an invalid-address
		// toast is shown.
		if(mDataList!= null && mDataList.size() > position && !TextUtils.isEmpty(mDataList.get(position).getVideourl())){
			Intent intent = new Intent().setClass(getActivity(), VideoActivity.class);
			Bundle bd = new Bundle();
			bd.putString("url", mDataList.get(position).getVideourl());
			intent.putExtras(bd);
			startActivity(intent);
		}else{
			T.showShort("无效播放地址");
		}
		
	}

}
