/*
 * Shows the user's collected show items in a pull-to-refresh list where a swipe menu removes an
 * item from the collection. onCreate reads the stored user id and requests the first page. Pulling
 * down reloads with an empty marktime, and pulling up sends the marktime from the last response.
 * Responses arrive in onEventMainThread, which replaces or appends to mDataList depending on
 * isLoadMore; the adapter shares that same list. A swipe-menu click records curposition and sends
 * a collection request, and a successful CollectionResponse removes that row.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.adpter.CollectionAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.pulllist.PullToLoadNewListView;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity{
	private CollectionAdapter mAdapter;
	private LoadingView loadingView;
	private PullToLoadNewListView mListView;
	/**
	 * Page size. A response with exactly this many items means more pages may exist: 10 items sets
	 * hasMoreData true, 7 sets it false.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful list response. It stays empty for the first
	 * request and for pull-down reloads.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * When false, the next successful list response replaces the data. The handler then sets it
	 * true so later responses append.
	 */
	private boolean isLoadMore = false;
	/**
	 * Decides whether a failure shows the full-page message or only a toast. It is cleared after
	 * the first list response or list failure.
	 */
	private boolean isFirst=true;	//是否是刚进入此页面
	private String userid;
	/**
	 * This same instance is handed to CollectionAdapter, so it is changed in place rather than
	 * reassigned.
	 */
	private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		// Falls back to an empty id when none is stored.
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		initView();
		createDialog();
		mProgressDialog.show();
		// Passes true as the last argument, while the pull handlers pass false. The progress
		// dialog shown here is hidden when a list response or a FailedEvent arrives.
		HttpImpl.getInstance(this).discoveryShowList(userid, "", 1, "", REQUEST_NUM, marktime, true);
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.title)).setText(R.string.mycollection);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		mListView = (PullToLoadNewListView) findViewById(R.id.collectionLv);
		mAdapter = new CollectionAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only view types 0 and 1 get the remove-from-collection button; other types get
				// an empty menu.
				switch (menu.getViewType()) {
				case 0:
				case 1:
					SwipeMenuItem itemReport = new SwipeMenuItem(
							getApplicationContext());
					itemReport.setBackground(new ColorDrawable(Color.rgb(249,
							0x3F, 0x25)));
					itemReport
							.setWidth(getResources().getDimensionPixelSize(
									R.dimen.widget_size_110));
					itemReport.setTitle("取消收藏");
					itemReport.setTitleSize(DimensionUtil.getXmlDef(MyCollectionActivity.this, R.dimen.font_size_16));
					itemReport.setTitleColor(getResources().getColor(R.color.white));
					menu.addMenuItem(itemReport);
					break;
				}
			}
		};
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Remembered so the CollectionResponse handler knows which row to drop once the
				// server confirms.
				curposition = position;
				GetShowListItem item = mDataList.get(position);
				HttpImpl.getInstance(MyCollectionActivity.this).collection(
						userid, item.getId(), 0,1,true);
			}
		});
		mListView.setOnLoadingListener(new PullToLoadNewListView.OnLoadingListener() {
			@Override
			public void onLoadNew() {
				// Switches to replace mode and sends an empty marktime so the first page is
				// fetched again.
				isLoadMore = false;
				HttpImpl.getInstance(MyCollectionActivity.this).discoveryShowList(
						userid, "", 1, "", REQUEST_NUM, "",false);
				String text = CommonUtil.getCurrentDateTime();
				// The refresh time is stamped when the request is sent, not when its response
				// arrives.
				mListView.onLoadCompleteDate(text);
			}
			@Override
			public void onLoadMore() {
				// Switches to append mode and continues from the stored marktime cursor.
				isLoadMore = true;
				HttpImpl.getInstance(MyCollectionActivity.this).discoveryShowList(
						userid, "", 1, "", REQUEST_NUM, marktime,false);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyCollectionActivity.this,
						FindDetailActivity.class);
				 // When the list is empty, the detail screen still opens, but with no extras.
				 if (mDataList.size() > 0) {
					 Bundle bd = new Bundle();
					 // The click position is shifted down by one before indexing mDataList, so
					 // position 1 maps to item 0.
					 GetShowListItem bean=mDataList.get(position - 1);
					 bd.putString("type", "collect");
					 bd.putSerializable("item", bean);
					 intent.putExtras(bd);
				 }
				startActivity(intent);
			}
		});

	}
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof DiscoveryShowListResponse){
			DiscoveryShowListResponse response = (DiscoveryShowListResponse) event;
			if (response.getCode() == 0) {
				// Stored before merging so the next onLoadMore continues after this page.
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<GetShowListItem> list = response.getList();
				// A null list counts as no more data, and nothing is appended for it.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				if(list!=null){
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				mAdapter.notifyDataSetChanged();
				mListView.setHasLoadMore(hasMoreData);
				mListView.loadCompleted();
				// Shows the empty-state message when nothing is left after merging, for example
				// after a refresh that returns zero items.
				if (mDataList.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("暂无数据,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView
						.setBackgroundResource(android.R.color.transparent);
				}else{
					loadingView.setVisibility(View.GONE);
				}
			}else{
				// On the first load, a failure replaces the list with a message; later failures
				// only show a toast and keep the current rows.
				if(isFirst){
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setMessage("数据加载失败,下拉刷新试试...");
					loadingView.setConentVisible(true);
					mListView
						.setBackgroundResource(android.R.color.transparent);
				}else{
					T.showShort(MyCollectionActivity.this, "加载数据失败!");
				}
				mListView.setHasLoadMore(hasMoreData);
				mListView.loadCompleted();
			}
			isFirst=false;
			hideProgressDialog();
		}
		if(event instanceof CollectionResponse){
			CollectionResponse response = (CollectionResponse) event;
			if (response.getCode() == 0) {
				T.showShort(MyCollectionActivity.this, "取消收藏！");
				// Drops the row remembered at swipe time; the adapter sees the change because it
				// shares mDataList.
				mDataList.remove(curposition);
				mAdapter.notifyDataSetChanged();
			} else {
				T.showShort(MyCollectionActivity.this, "收藏/取消操作失败！");
			}
		}else 	if (event instanceof FailedEvent) {
			hideProgressDialog();
			switch (((FailedEvent) event).getType()) {
				// This mirrors the non-zero-code branch above, including clearing isFirst so later
				// failures only toast.
				case 17: // discovery list request
					if(isFirst){
						loadingView.setVisibility(View.VISIBLE);
						loadingView.setMessage("数据加载失败,下拉刷新试试...");
						loadingView.setConentVisible(true);
						mListView
							.setBackgroundResource(android.R.color.transparent);
					}else{
						T.showShort(MyCollectionActivity.this, "加载数据失败!");
					}
					mListView.setHasLoadMore(hasMoreData);
					mListView.loadCompleted();
					isFirst=false;
					break;
				case 20: // collection request
					T.showShort(MyCollectionActivity.this, "关注/取消操作失败！");
					break;
			}
		}
	}
	/**
	 * Index of the row last swiped; it defaults to 0.
	 */
	private int curposition = 0;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
