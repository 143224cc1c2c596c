/*
 * Shows a pull-to-refresh list of group items filled from GetRecircleResponse events that reach
 * onEventMainThread, which either replace or extend mList depending on isLoadMore. The pull
 * listeners and the detail-screen result only change isLoadMore, so the next response is appended
 * after a pull-up and replaces the list otherwise. mList is shared with GroupListAdapter and is
 * also what item clicks index into. Each response, and each matching failure, ends both refresh
 * spinners and passes hasMoreData to the list widget.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.GroupListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.GrouplistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.protocol.response.GetRecircleResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class MoreGroupActivity extends BaseActivity {
	
	private ArrayList<GrouplistItem> mList = new ArrayList<GrouplistItem>();
	private String userid;
	private GroupListAdapter mAdapter;
	private PullToRefreshListView refreshlist;
	private ListView listView;
	/**
	 * Page size; a response with exactly this many items is taken to mean that more pages exist.
	 */
	private int REQUEST_NUM = 10;// 每页请求数量
	private boolean isLoadMore = false;// 判断是否是向下加载
	private boolean hasMoreData = true;// 判断是否有更多数据
	private String marktime = "";// 判断的时间
	private int rtype;
	private String city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_group);
		getData();
		initView();
	}
	
	/**
	 * Reads the user id from the application and the rtype and city extras; the progress dialog is
	 * shown only when extras are present, and onEventMainThread hides it when a response or a
	 * matching failure arrives.
	 */
	@SuppressLint("NewApi")
	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rtype = bundle.getInt("rtype", 0);
			city = bundle.getString("city", "");
			createDialog();
		}
	}
	
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("官方推荐");
		refreshlist = (PullToRefreshListView) findViewById(R.id.groupListview);
		// Loading more comes from scrolling to the bottom rather than a pull-up gesture, while
		// pull-down refresh stays available.
		refreshlist.setPullLoadEnabled(false);
		refreshlist.setScrollLoadEnabled(true);
		refreshlist.setPullRefreshEnabled(true);
		mAdapter = new GroupListAdapter(MoreGroupActivity.this, mList);
		listView = refreshlist.getRefreshableView();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores clicks while the list is empty; position indexes mList directly because
				// the adapter is built from and updated with that same list, and request code 100
				// is the one onActivityResult checks.
				if (mList != null && mList.size() > 0) {
					GrouplistItem item = mList.get(position);
					Intent intent = new Intent(MoreGroupActivity.this,
							GroupDetailActivity.class);
					intent.putExtra("id", item.getId());
					intent.putExtra("userid", item.getUserid());
					startActivityForResult(intent, 100);
				}
			}
		});
		refreshlist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case 100: {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					boolean handleSucc = bundle.getBoolean("handle", false);
					if (handleSucc) {
						// A successful handle on the detail screen clears isLoadMore so the next
						// response replaces the whole list instead of appending to it.
						isLoadMore = false;
					}
				}
			}
				break;
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetRecircleResponse) {
			hideProgressDialog();
			GetRecircleResponse mResponse = (GetRecircleResponse) event;
			if (mResponse.getCode() == 0) {
				marktime = mResponse.getMarktime();
				// On a refresh the old rows are dropped first; on load-more they stay and the new
				// page is added after them.
				if (!isLoadMore) {
					mList.clear();
				}
				ArrayList<GrouplistItem> list = mResponse.getList();
				// Example: with REQUEST_NUM 10, a page of 10 keeps hasMoreData true, while 7 items
				// or a null list sets it false and stops further scroll loading.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mList.add(list.get(i));
					}
				}
				mAdapter.updateList(mList);
				mAdapter.notifyDataSetChanged();
			} else {
				T.showShort("获取圈子失败！");
			}
			// Both completion calls run whichever gesture started the load, so neither spinner is
			// left running.
			refreshlist.onPullDownRefreshComplete();
			refreshlist.onPullUpRefreshComplete();
			refreshlist.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			final FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			switch (type) {
				case 91:
					// Only type 91 failures with arg0 of 2 are handled here; hasMoreData keeps its
					// last value, so the failure does not change whether scroll loading continues.
					if (rep.getArg0() == 2) {
						hideProgressDialog();
						T.showShort("获取圈子异常！");
						refreshlist.onPullDownRefreshComplete();
						refreshlist.onPullUpRefreshComplete();
						refreshlist.setHasMoreData(hasMoreData);
					}
					break;
				default:
					break;
			}
		}
	}
}
