/*
 * Shows system notices as a chat-style list with the newest at the bottom, loading older pages
 * when the user scrolls to the top. onCreate requests the first page, and every successful
 * response stores the server's marktime, which the next scroll-triggered request sends back as its
 * cursor. onEventMainThread puts each older page ahead of the items already shown by way of
 * tmpList, recomputes hasMoreData from the total the response reports, and scrolls to the last row
 * only after the first load.
 */
package com.ixneza.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MessageItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetSystemmsgResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.ArrayList;

public class SecretaryActivity extends BaseActivity {
	private final String TAG = "SecretaryActivity";
	private SecretaryAdapter mAdapter;
	private ListView mListView;
	private ProgressBar loadProgressbar;
	private ArrayList<MessageItem> mDataList = new ArrayList<MessageItem>();
	/**
	 * Scratch buffer that holds the items already shown while a newly fetched page is placed in
	 * front of them; it is emptied after every response.
	 */
	private ArrayList<MessageItem> tmpList = new ArrayList<MessageItem>();
	private String userid = "";
	private int REQUEST_NUM = 10;
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean scrollFlag = false;// 标记是否滑动 
	/**
	 * Only the first successful load scrolls the list to its end, so later pages keep the user's
	 * position near the top.
	 */
	private boolean isfirstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs on every creation. The first request passes an empty marktime; later
		// pages send the marktime returned by the last response.
		setContentView(R.layout.activity_secretary);
		XtManager.getInstance().setXmsg(0);
		userid = XtManager.getInstance().getUserid();
		createDialog();
		HttpImpl.getInstance(this).getSystemmsg(userid, REQUEST_NUM, "", true);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleTxt = (TextView) findViewById(R.id.title);
		int identityInt = XtManager.getInstance().getLoginIdentity(this);
		if (identityInt == 0) {
			titleTxt.setText("小见见");
		} else {
			titleTxt.setText("一见小秘书");
		}
		View headerView = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null);
		loadProgressbar = (ProgressBar) headerView.findViewById(R.id.header_progressbar);
		mListView = (ListView) findViewById(R.id.mListView);
		mAdapter = new SecretaryAdapter(this, mDataList);
		// The header holding the progress bar is not selectable and shifts data positions by one,
		// hence position-1 in the click handler.
		mListView.addHeaderView(headerView, null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					scrollFlag = false;
					// When scrolling stops with the header visible and more data is expected, the
					// older page after marktime is requested and the progress bar is shown.
					if (mListView.getFirstVisiblePosition() == 0) {
						L.i(TAG, "滑动到顶部 marktime = " + marktime + " , hasMoreData=" + hasMoreData);
						if (hasMoreData) {
							isfirstLoad = false;
							loadProgressbar.setVisibility(View.VISIBLE);
							HttpImpl.getInstance(SecretaryActivity.this).getSystemmsg(userid, REQUEST_NUM, marktime, true);
						}
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case SCROLL_STATE_FLING:
					scrollFlag = false;
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MessageItem item = mDataList.get(position-1);
				Intent mIntent = new Intent(SecretaryActivity.this, WebActivity.class);
				mIntent.putExtra("type", "secretary");
				mIntent.putExtra("title", item.getTitle());
				mIntent.putExtra("content", item.getContent());
				mIntent.putExtra("url", item.getUrl());
				startActivity(mIntent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetSystemmsgResponse) {
			GetSystemmsgResponse response = (GetSystemmsgResponse) event;
			if (response.getCode() == 0) {
				
				marktime = response.getMarktime();
				loadProgressbar.setVisibility(View.GONE);
				ArrayList<MessageItem> list = response.getList();
				if (list != null) {
					// hasMoreData is only true after a previous page, so this path runs for older
					// pages; e.g. with 10 shown and 10 older arriving, the list becomes the new 10
					// followed by the previous 10.
					if (hasMoreData) {
						for (MessageItem item : mDataList) {
							tmpList.add(item);
						}
						mDataList.clear();
					}
					for (int i=0; i<list.size(); i++) {
						mDataList.add(list.get(i));
					}
					for (int j=0; j<tmpList.size(); j++) {
						mDataList.add(tmpList.get(j));
					}
					tmpList.clear();
				}
				// getNum is compared against everything loaded; e.g. with num 25, 20 loaded keeps
				// loading enabled, and 25 stops it.
				if (mDataList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updateList(mDataList);
				if (isfirstLoad) {
					// Selecting the last adapter position scrolls to the newest notice.
					mListView.setSelection(mAdapter.getCount());
					isfirstLoad = false;
					L.i(TAG, "onEventMainThread isfirstLoad = " + isfirstLoad);
				}
			} else {
				T.showShort("获取列表失败！");
			}
		}
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			switch (type) {
				// Only failure type 52 shows a toast; failures of other types are ignored here.
				case 52://获取秘书通知的接口
					T.showShort("获取列表异常！");
					break;
				default:
					break;
			}
		}
	}
}
