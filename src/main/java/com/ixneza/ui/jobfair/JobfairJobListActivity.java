/*
 * Shows the jobs posted for one job fair in a pull-to-refresh list, with keyword search, and opens
 * a job's details or its promo video. onCreate builds the views, then the listeners, then sends
 * the first request. Every request goes through HttpImpl, and the result comes back later in
 * onEventMainThread. That handler either replaces mDataList or appends to it, keeps marktime as
 * the paging cursor, and sets hasMoreData. Each request site sets isLoadMore before sending,
 * because the handler reads it to choose replace or append.
 */
package com.ixneza.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.GetJobItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetJobfairJobsResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.collect.CollectPositionAdapter;
import com.ixneza.ui.common.adapter.JobinfoAdapter;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobfairJobListActivity extends BaseActivity implements JobinfoAdapter.ShowPropagandaListener {
    private final String TAG = JobfairJobListActivity.class.getSimpleName();

    /**
     * Backs the adapter, and list positions index straight into it; onEventMainThread clears it or
     * appends to it.
     */
    ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();
    private EditText mSearchEdit;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private CollectPositionAdapter mAdapter;

    private String userid = "";
    private String jobinfoid = "";
    private CharSequence temp;

    /**
     * Page size sent with every request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor saved from the last successful response. Only pull-up sends it; every other
     * request sends an empty string to start again from the top.
     */
    private String marktime = "";
    /**
     * Recomputed after each success and passed to the list so it knows whether scrolling to the
     * end should load more.
     */
    private boolean hasMoreData = false;
    /**
     * Read by onEventMainThread: false replaces the list with the response, true appends to it.
     */
    private boolean isLoadMore = false;
    private int isjoin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_joblist);
        initView();
        initListener();
        // Order matters: initListener attaches to views made in initView, and initData sends the
        // request only once both are ready.
        initData();
    }

    public void initView() {
        mSearchEdit = (EditText) findViewById(R.id.searchEdit);
        mSearchEdit.setHint("请输入职位名称");
        mPullListView = (PullToRefreshListView) findViewById(R.id.recruitmentJobListView);
        // More pages load by scrolling to the end of the list rather than by pulling up; pulling
        // down refreshes.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new CollectPositionAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    public void initData() {
        userid = XtManager.getInstance().getUserid();
        // With no extras, jobinfoid stays "" and isjoin stays 0.
        if (getIntent().getExtras() != null) {
            jobinfoid = getIntent().getStringExtra("jobfairid");
            isjoin = getIntent().getIntExtra("isjoin", 0);
        }
        createDialog();
        // First page, with no cursor and no keyword. The progress dialog is shown here and for
        // searches, but pull refreshes pass true as the last argument and show none.
        HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "", "", false);
    }

    public void initListener() {
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                JobfairJobListActivity.this.finish();
            }
        });
        findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = mSearchEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    T.showShort("关键字不能为空！");
                } else {
                    createDialog();
                    // A new search replaces the list, so append mode is cleared and the cursor is
                    // left empty.
                    isLoadMore = false;
                    HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "", keyword, false);
                }
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // Refresh reuses the current search text, so after a search it reloads the
                // filtered results.
                HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(
                        userid, jobinfoid, REQUEST_NUM, "", mSearchEdit.getText().toString(), true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Continues from the cursor saved by the previous successful response.
                HttpImpl.getInstance(getApplicationContext()).getJobfairJobs(
                        userid, jobinfoid, REQUEST_NUM, marktime, mSearchEdit.getText().toString(), true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Stops both refresh indicators before leaving the screen.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Position is used directly as an index into mDataList.
                if (mDataList.size() > 0) {
                    Intent intent = new Intent(JobfairJobListActivity.this, JobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 45);
                    bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
                    bundle.putString("jobname", mDataList.get(position).getJobcontent());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hidden for every event, related to this screen or not.
        hideProgressDialog();
        if (event instanceof GetJobfairJobsResponse) {
            GetJobfairJobsResponse mResponse = (GetJobfairJobsResponse) event;
            // Only code 0 updates the data; any other code still stops the indicators below, with
            // hasMoreData unchanged.
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                // Example: the first page gives 10 items; a scroll load appends 10 more for 20; a
                // refresh or search clears the list and starts again at 10.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<GetJobItem> list = mResponse.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }

                // num is treated as the total count. With num 25, 10 or 20 loaded items leave
                // hasMoreData true, and 25 makes it false.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updata(mDataList);
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            // A failure keeps the last hasMoreData and resets the indicators so the user can try
            // again.
            mPullListView.setHasMoreData(hasMoreData);
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only failure type 90 shows a message; other failure types just reset the
                // indicators.
                case 90:
                    T.showShort(getApplicationContext(), "获取招聘会发布的职位失败！");
                    hideProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void showPropagandaVideo(int position) {
        // The video plays only when position is in range and the item has a non-empty video URL.
        // Otherwise the job details open, as on an item click but without the job name.
        if (mDataList != null && mDataList.size() > position
                && !TextUtils.isEmpty(mDataList.get(position).getVideourl())) {
            // 播放职位的宣传视频
            Intent intent = new Intent().setClass(this, VideoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("url", mDataList.get(position).getVideourl());
            intent.putExtras(bd);
            startActivity(intent);
        } else {
            if (mDataList.size() > 0) {
                Intent intent = new Intent(this, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 45);
                bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
