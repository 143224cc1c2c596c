/*
 * Shows a paged, pull-to-refresh list of one liver's live sessions, with the title chosen by the
 * "mode" extra. initData reads the extras, maps mode 1 to request type 1 and any other mode to
 * type 0, and sends the first request. Each GetLiveRoomInfoResponse either replaces or extends the
 * list, depending on isLoadMore, and keeps the returned marktime as the cursor for the next page.
 * Tapping a row opens the live room when its status is 1, or the player when its status is 0.
 */
package com.ixneza.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.live.LiveHistoryAdapter;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;
import com.ixneza.ui.live.activity.PLVideoViewActivity;

import java.util.ArrayList;

public class VideoHistoryActivity extends BaseActivity {
    private String userid,liverId,famousid;
    private Context mContext;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private LiveHistoryAdapter historyAdapter;
    private ArrayList<LiveInfoList> mDatalist = new ArrayList<>();
    /**
     * Page size sent with every request.
     */
    private int REQUEST_NUM = 10;

    /**
     * Paging cursor taken from each successful response and sent only with load-more requests;
     * refresh and the first load send an empty string.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    /**
     * type starts at 0 and mode at 1. Without extras, mode stays 1, no request is sent, and the
     * title is the replay one.
     */
    private int type,mode = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_video_history);
        mContext = this;
        // initData must run before initView, because initView picks the title from mode.
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTxt = (TextView)findViewById(R.id.title);
        if(mode == 0){
            titleTxt.setText("直播记录");
        }else{
            titleTxt.setText("精彩回放");
        }

        mPullListView = (PullToRefreshListView) findViewById(R.id.refreshListview);
        mListView = mPullListView.getRefreshableView();

        // More pages load when the list is scrolled to its end, not by pulling up.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);

        historyAdapter = new LiveHistoryAdapter(this,false,mDatalist);
        mListView.setAdapter(historyAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh asks for the first page again and marks the next response to replace the
                // list.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).getliveroominfo(userid,type,liverId,"",REQUEST_NUM,"",true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Load-more resends the same query with the last marktime so the server continues
                // after the rows already shown.
                HttpImpl.getInstance(mContext).getliveroominfo(userid,type,liverId,"",REQUEST_NUM,marktime,true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Guards against a position beyond the loaded rows.
                if(mDatalist != null && mDatalist.size() > position){
                    Intent intent = new Intent();
                    if(mDatalist.get(position).getStatus() == 1){
                        intent.setClass(mContext, LiveroomActivity.class);
                        intent.putExtra("id",liverId);
                        intent.putExtra("vid",mDatalist.get(position).getId());
                        // The cover path is passed with the "_640x480" suffix spliced in by
                        // CommonUtil.
                        intent.putExtra("videoimg", CommonUtil.spliceImagePath(mDatalist.get(position).getVideoimg(),"_640x480"));
                    }else if(mDatalist.get(position).getStatus() == 0){
                        intent.setClass(mContext, PLVideoViewActivity.class);
                        intent.putExtra("videoPath", mDatalist.get(position).getUrl());
                    }else{
                        T.showShort("未开启直播");
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            liverId = bundle.getString("id","");
            famousid = bundle.getString("famousid","");
            mode = bundle.getInt("mode",1);

            createDialog();
            if(mode == 1){
                type = 1;
            }else{
                type = 0;
            }
            HttpImpl.getInstance(mContext).getliveroominfo(userid,type,liverId,"",REQUEST_NUM,"",true);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof GetLiveRoomInfoResponse) {
            GetLiveRoomInfoResponse resInfo = (GetLiveRoomInfoResponse) event;
            switch (resInfo.getCode()) {
                case 0:// 成功
                    marktime = resInfo.getMarktime();
                    // For example, 10 rows shown plus a load-more page of 10 gives 20 rows, while
                    // a refresh clears the list first and shows only the new page.
                    if(!isLoadMore){
                        mDatalist.clear();
                    }
                    ArrayList<com.ixneza.classes.LiveInfoList> list = resInfo.getList();
                    if(list != null){
                        for(int i = 0;i<list.size();i++){
                            mDatalist.add(list.get(i));
                        }
                    }
                    // The loaded count is compared with the count the response reports. With a
                    // reported 25, two pages of 10 give 20, so more data is flagged; the third
                    // page brings 25 and stops further loading.
                    if(mDatalist.size() >= resInfo.getNum()){
                        hasMoreData = false;
                    }else{
                        hasMoreData = true;
                    }
                    historyAdapter.updateList(mDatalist);
                    historyAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // Both refresh states are ended for every response code, so a non-zero code still
            // stops the spinners.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);

        }
        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 114:// 获取直播室信息
                    // The list keeps its current rows; only the progress and refresh indicators
                    // are cleared.
                    hideProgressDialog();
                    T.showShort("获取直播历史记录异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    break;
            }

        }
    }
}
