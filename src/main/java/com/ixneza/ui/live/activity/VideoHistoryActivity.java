/*
 * Shows a paged list of a liver's live sessions or replays, requested through
 * HttpImpl.getliveroominfo and received as events in onEventMainThread. onCreate calls initData
 * first, which reads the intent extras, picks the request type from mode and sends the first
 * request. It then calls initView, which sets the title and binds the pull-to-refresh list to
 * mDatalist. A pull-down asks again from an empty marktime and replaces the list, while scrolling
 * to the end sends the last marktime and appends; isLoadMore tells the response handler which of
 * the two to do.
 */
package com.ixneza.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.live.LiveHistoryAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 *  直播、精彩回放历史页面
 */

public class VideoHistoryActivity extends BaseActivity {
    private ListView mListView;
    private Context mContext;
    private String userid;
    private String liverId;
    private String famousid;
    /**
     * Number of rows asked for per request; every getliveroominfo call passes it.
     */
    private int REQUEST_NUM = 10;
    private PullToRefreshListView mPullListView;
    private LiveHistoryAdapter historyAdapter;
    private ArrayList<LiveInfoList> mDatalist = new ArrayList<LiveInfoList>();
    /**
     * Request type sent to the server; initData sets it to 1 when mode is 1 and to 0 for any other
     * mode.
     */
    private int type;
    /**
     * Paging cursor copied from each successful response and sent back on scroll loads; empty asks
     * for the first page.
     */
    private String marktime = "";
    /**
     * Whether further pages can load; recomputed after each successful response and handed to the
     * list widget.
     */
    private boolean hasMoreData = false;
    // 是否为加载更多
    private boolean isLoadMore = false;

    // 0 为直播
    private int mode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_history);
        // Assigned before initData because initData passes mContext to HttpImpl.getInstance.
        mContext = this;
        // initData runs first so that mode is already set when initView chooses the title.
        initData();
        initView();
    }


    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoHistoryActivity.this.finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title);
        if (mode == 0) {
            titleTxt.setText("直播记录");
        } else {
            titleTxt.setText("精彩回放");
        }
        mPullListView = (PullToRefreshListView) findViewById(R.id.refreshListview);
        mListView = mPullListView.getRefreshableView();

        // More rows load when the list scrolls to its end rather than on a pull-up gesture;
        // pull-down refresh stays on.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        // The adapter wraps mDatalist itself, so the event handler edits that list in place and
        // then notifies the adapter.
        historyAdapter = new LiveHistoryAdapter(this,false,mDatalist);
        mListView.setAdapter(historyAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isLoadMore false the response replaces mDatalist, and the empty marktime
                // asks for the first page again.
                isLoadMore=false;
                HttpImpl.getInstance(mContext).getliveroominfo(userid, type,liverId,"", REQUEST_NUM,"",true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore=true;
                // Sends the marktime from the last response so the next page follows the rows
                // already shown; the result is appended.
                HttpImpl.getInstance(mContext).getliveroominfo(userid, type,liverId,"", REQUEST_NUM,marktime,true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                // Stops any refresh indicator still running before the tap is handled.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Ignores positions past the current data, for example a tap that arrives after a
                // refresh has shrunk the list.
                if (mDatalist == null || mDatalist.size() <= position) {
                    return;
                }
                Intent intent = new Intent();
                // Status 1 opens live playback with liverId and the row's image and id, status 0
                // plays the row's recorded url, and any other status only shows a toast.
                if (mDatalist.get(position).getStatus() == 1) {//直播中
                    new LiveroomManager(getApplicationContext()).startLivePlay(liverId,mDatalist.get(position).getVideoimg(),mDatalist.get(position).getId());
                } else if (mDatalist.get(position).getStatus() == 0) {//视频回放
                    jumpToVideoTextureActivity(VideoHistoryActivity.this,mDatalist.get(position).getUrl());
                } else {
                    T.showShort("未开启直播");
                }
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to empty ids and mode 1, the replay view; with no extras at
            // all no request is sent and the list stays empty.
            liverId = extras.getString("id", "");
            famousid = extras.getString("famousid", "");
            mode = extras.getInt("mode",1);
            createDialog();
            if(mode == 1) {
                type = 1;
            } else {
                type = 0;
            }
            // First page: empty marktime with isLoadMore still false, the same as a pull-down
            // refresh.
            HttpImpl.getInstance(mContext).getliveroominfo(userid, type,liverId,"", REQUEST_NUM,"",true);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is hidden for every event this activity receives, not only for the live-room
        // response.
        hideProgressDialog();

        if(event instanceof GetLiveRoomInfoResponse) {
            GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) event;

            // Only code 0 changes the data; on other codes the rows stay as they were and only the
            // indicators are stopped below.
            if(response.getCode() == 0) {
                marktime = response.getMarktime();
                // A refresh or first load replaces the rows; a scroll load appends to them.
                if(!isLoadMore) {
                    mDatalist.clear();
                }
                ArrayList<LiveInfoList> list = response.getList();
                if(list != null) {
                    for(int i = 0; i < list.size(); i++) {
                        mDatalist.add(list.get(i));
                    }
                }
                // Compares the rows held so far with the count in the response. Example: num 25
                // after two pages of 10 gives 20 < 25, so more can load; a third page of 5 gives
                // 25 >= 25 and scroll loading stops.
                if(mDatalist.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                historyAdapter.updateList(mDatalist);
                historyAdapter.notifyDataSetChanged();
            }
            // Stops both indicators whichever gesture sent the request, and does so for any
            // response code.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if(event instanceof FailedEvent) {
            // This local type hides the request-type field inside this block.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only this failure type is handled; for other failure types the refresh
                // indicators keep running.
                case 114:  //获取直播信息
                    hideProgressDialog();
                    T.showShort("获取直播历史记录异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    break;
            }
        }
    }
}
