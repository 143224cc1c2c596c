/*
 * Shows a pull-to-refresh list of road-show live rooms and opens a detail screen when a row is
 * tapped. initView wires the back button, the refresh and load-more gestures and the item click,
 * and initData attaches the adapter and sends the first request behind a progress dialog. Replies
 * arrive through onEventMainThread. A successful reply replaces or extends mDataList, stores the
 * next marker and sets whether more pages may exist, and a failure ends the loading state. The
 * fields isLoadMore and marktime carry the paging state from the request handlers to the event
 * handler.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.adpter.RoadShowAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetRoadShowListResponse;
import com.ixneza.classes.RoadShowItem;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

/**
 * 路演直播间
 */
public class FindLive extends BaseActivity {

	private final String TAG = "FindRoadShow";
	private PullToLoadListView listView;
	private RoadShowAdapter adapter;
	private String userid = "";
	private String id = "";
	/**
	 * Page size; a full page of this size is read as a sign that more rows may exist.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Marker from the last successful reply; empty requests the first page.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * When false, the next successful reply clears mDataList before adding rows.
	 */
	private boolean isLoadMore = false;
	private TextView title;
	private Intent intent = null;
	private ArrayList<RoadShowItem> mDataList = new ArrayList<RoadShowItem>();

	private LinearLayout layout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_live);
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	void initData() {
		// Uses an empty string when no user id is stored.
		userid = PreferenceUtils.getPrefString(getApplicationContext(), "user_ID", "");
		adapter = new RoadShowAdapter(mDataList, getApplicationContext());
		listView.setAdapter(adapter);
		// The first page uses an empty marker; the dialog opened next is hidden by the event
		// handler.
		HttpImpl.getInstance(this).getRoadShowList(userid, REQUEST_NUM, "", false);
		createDialog();
	}

	void initView() {
		listView = (PullToLoadListView) findViewById(R.id.broadcastListView);
		title = (TextView) findViewById(R.id.title);
		title.setText("路演直播间");

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener() {
			
			@Override
			public void onLoadNew() {
				// Refresh resets paging, so the reply replaces the current rows.
				isLoadMore = false;
				HttpImpl.getInstance(FindLive.this).getRoadShowList(userid, REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				// Next page continues from the stored marker, and its rows are appended.
				HttpImpl.getInstance(FindLive.this).getRoadShowList(userid, REQUEST_NUM, marktime, true);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			
				Bundle bl = new Bundle();				
				if (!mDataList.isEmpty()) {
					if (mDataList.size() > 0) {
						intent = new Intent().setClass(FindLive.this, FindLiveDetail.class);
						// The tapped position is reduced by one, so tapping position 1 opens
						// mDataList item 0.
						id = mDataList.get(arg2 - 1).getId();
						String title = mDataList.get(arg2 - 1).getTitle();
						String content = mDataList.get(arg2 - 1).getInfo();
						String url = mDataList.get(arg2 - 1).getUrl();
						// FindLiveDetail receives id, title, content and url under these four
						// keys.
						intent.putExtra("id", id);
						intent.putExtra("title", title);
						intent.putExtra("content", content);
						intent.putExtra("url", url);
						startActivity(intent);
					} else {
						T.showShort(getApplicationContext(),
								"list.size()<=0");
					}
				} else {
					T.showShort(getApplicationContext(), "list为空");
				}
			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Hidden before the type checks, so any event closes the dialog.
		hideProgressDialog();
		if (event instanceof GetRoadShowListResponse) {
			GetRoadShowListResponse mResponse = (GetRoadShowListResponse) event;
			if(mResponse.getCode() == 0){
				L.i(FindLive.class, "GET_ROAD_SHOW_LIST_Success");
				marktime = mResponse.getMarktime();
				// After a refresh clears the list, the flag goes true, so later replies append
				// until the next refresh.
				if(!isLoadMore){
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<RoadShowItem> list = mResponse.getList();
				// With REQUEST_NUM 10, a list of 10 rows sets true and a list of 4 sets false; a
				// null list sets false.
				if(list != null && list.size() == REQUEST_NUM){
					hasMoreData = true;
				}else{
					hasMoreData = false;
				}
				// Each returned row is added after the existing ones, keeping server order.
				if(list != null){
					for(int i = 0;i<list.size();i++){
						mDataList.add(list.get(i));
					}
				}
				adapter.updata(mDataList);
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			}
		}
		if (event instanceof FailedEvent) {
			// Ends the loading state for any failure, and the toast only appears for the road-show
			// list failure type.
			listView.loadCompleted();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 50:
				L.i(TAG, "GET_ROAD_SHOW_LIST_Fail");
				T.showShort(getApplicationContext(), "获取路演直播间失败！");
				break;
			default:
				break;
			}
		}
	}
}
