/*
 * Lists live sessions in a pull-to-load list and opens a player for a tapped session. Pages are
 * fetched REQUEST_NUM at a time, and marktime from each successful response is the cursor for the
 * next "load more". isLoadMore decides whether a list response replaces or extends mDataList. A
 * tap stores the item's id and status, and the status is read later, when the URL response
 * arrives, to choose the player screen.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.adpter.LiveListAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ijkplayer.VideoPlayerActivity;
import com.ixneza.network.protocol.response.LiveList;
import com.ixneza.protocol.response.LiveListResponse;
import com.ixneza.network.protocol.response.LiveUrlResponse;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

public class LiveActivity extends BaseActivity {

	private PullToLoadListView listView;
	private LiveListAdapter adapter;
	private final String TAG = "LiveActivity";
	private String id = "";
	private String userid;
	private String url = "";
	/**
	 * Status of the most recently tapped item. It picks the player when the URL response comes
	 * back.
	 */
	private int states;
	private RelativeLayout nolive_r;
	private TextView title;
	/**
	 * Page size. A response with exactly this many items is taken to mean more may follow.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor: empty before the first response, then replaced by each successful list
	 * response.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	/**
	 * Reused for each launch and built only inside the URL response handling.
	 */
	private Intent intent = null;
	private ArrayList<LiveList> mDataList = new ArrayList<LiveList>();
	private boolean isPrepared = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_live);

		initView();
		updata();
	}

	void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						LiveActivity.this.finish();
					}
				});

		title = (TextView) findViewById(R.id.title);
		title.setText("直播");

		listView = (PullToLoadListView) findViewById(R.id.liveListView);
		adapter = new LiveListAdapter(getApplicationContext(), mDataList);
		listView.setAdapter(adapter);
		listView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener() {

			@Override
			public void onLoadNew() {
				isLoadMore = false;
				HttpImpl.getInstance(getApplicationContext()).livelist(userid,
						REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				HttpImpl.getInstance(getApplicationContext()).livelist(userid,
						REQUEST_NUM, marktime, true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The clicked position is shifted by one before indexing mDataList, so position 1
				// maps to the first item.
				id = mDataList.get(index - 1).getId();
				states=mDataList.get(index - 1).getStatus();
				// Items with an empty id start no URL request.
				if (!id.equals("")) {
					HttpImpl.getInstance(getApplicationContext()).getliveurl(
							id, true);
				}
			}

		});
		
		nolive_r=(RelativeLayout)findViewById(R.id.nolive_r);
		// The empty-state view shows until the first successful list response decides otherwise.
		nolive_r.setVisibility(View.VISIBLE);

	}

	/**
	 * 数据更新
	 */
	void updata() {
		// The progress dialog is created only on the first update.
		if (!isPrepared) {
			createDialog();
			isPrepared = true;
		}
		userid = PreferenceUtils.getPrefString(getApplicationContext(),
				"user_ID", "");
		// Sends the current cursor, which is empty on the first call from onCreate.
		HttpImpl.getInstance(getApplicationContext()).livelist(userid,
				REQUEST_NUM, marktime, true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden on every event, whatever its type.
		hideProgressDialog();
		if (event instanceof LiveListResponse) {
			LiveListResponse mResponse = (LiveListResponse) event;
			if (mResponse.getCode() == 0) {

				L.i(TAG, "GETLIVELIST_Success");
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
					// After a refresh has cleared the list, the flag is set again so later pages
					// append.
					isLoadMore = true;
				}

				ArrayList<LiveList> list = mResponse.getList();
				if (list != null) {
					// For example, 10 items returned means more may exist, while 7 or a null list
					// means no more.
					if (list.size() == REQUEST_NUM)
						hasMoreData = true;
					else
						hasMoreData = false;
				} else {
					hasMoreData = false;
				}
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				if (mDataList.size()==0) {
					
					nolive_r.setVisibility(View.VISIBLE);
				}else {
					
					nolive_r.setVisibility(View.GONE);
					
				}
				adapter.updata(mDataList);

				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			} else {
				// On a non-zero code, the existing rows and hasMoreData are kept and only the
				// loading state ends.
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			}
		}
		if (event instanceof LiveUrlResponse) {

			LiveUrlResponse mResponse = (LiveUrlResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(TAG, "GETLIVEURL_Success");
				url = mResponse.getUrl();
				// Status 0 opens VideoActivity with "url", while 1 and 2 open VideoPlayerActivity
				// with "videoPath".
				switch (states) {
				case 0:
					intent = new Intent().setClass(getApplicationContext(),VideoActivity.class);
					intent.putExtra("url", url);
					break;
				case 1:
					intent = new Intent().setClass(getApplicationContext(),VideoPlayerActivity.class);
					intent.putExtra("videoPath", url);
					break;
				case 2:
					intent = new Intent().setClass(getApplicationContext(),VideoPlayerActivity.class);
					intent.putExtra("videoPath", url);
					break;

				default:
					break;
				}

				startActivity(intent);
			}else if (mResponse.getCode()==-1) {
				T.showShort("直播还未开始!");
				
			}else if (mResponse.getCode()==-2) {
				// Code -2 still plays the session when the response carries a URL, and only shows
				// the ended message when it is empty.
				if (TextUtils.isEmpty(mResponse.getUrl())) {
					T.showShort("直播已经结束!");
				}else {
					intent = new Intent().setClass(getApplicationContext(),VideoPlayerActivity.class);
					intent.putExtra("videoPath", mResponse.getUrl());
					startActivity(intent);
				}
			}else if (mResponse.getCode()==-3) {
				T.showShort("获取失败!");			}

		}
		if (event instanceof FailedEvent) {
			// Any failed event ends the list's loading state, even when its type matches neither
			// case below.
			listView.loadCompleted();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Type 58 is handled as a list failure and 59 as a URL failure. Other types only end
			// loading.
			case 58:
				L.i(TAG, "GETLIVELIST_Fail");
				T.showShort(getApplicationContext(), "获取直播列表失败！");
				hideProgressDialog();

				break;
			case 59:
				L.i(TAG, "GETLIVEURL_Fail");
				T.showShort(getApplicationContext(), "获取直播地址失败！");

				break;

			default:
				break;
			}
		}
	}

}
