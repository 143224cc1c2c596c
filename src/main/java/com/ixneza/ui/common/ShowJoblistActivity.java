/*
 * Shows a pull-to-refresh list of job entries fetched for the famousid and companyid passed in the
 * launching intent, and pages through them with a marktime cursor. getData reads the extras and
 * sends the first request before initView builds the list. Responses arrive in onEventMainThread,
 * which either replaces or extends mDataList depending on isLoadMore, stores the next marktime and
 * decides whether more pages exist. Pull-down starts again from an empty cursor, scrolling to the
 * bottom passes the stored one, and tapping a row opens the job details screen for that row.
 */
package com.ixneza.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetFamousListResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.enterprise.position.PositionAdapter;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class ShowJoblistActivity extends BaseActivity {

    private ListView mListView;
    private Context mContext;
    private PullToRefreshListView mPullListView;
    private ArrayList<JoblistItem> mDataList = new ArrayList<>();
    private PositionAdapter mAdapter;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 100;
    /**
     * Cursor taken from the last successful response; the empty string asks for the first page,
     * and it is only sent on load-more.
     */
    private String marktime = "";
    /**
     * Recomputed on each successful response and passed to the list footer so automatic loading
     * stops when everything is shown.
     */
    private boolean hasMoreData = false;
    /**
     * Set by the refresh listener just before each request so the response handler knows whether
     * to clear the list first.
     */
    private boolean isLoadMore = false;
    private String famousid;
    private String userid;
    private String companyid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, extras and the first request are set up on every creation, also when restored.
        mContext = this;
        setContentView(R.layout.activity_attention);
        getData();
        initView();
    }

    /**
     * Without extras, famousid and companyid stay null and are sent as such. createDialog runs
     * before the request, and the event handler hides the progress dialog again.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            famousid = bundle.getString("famousid", "");
            companyid = bundle.getString("companyid", "");
        }
        createDialog();
        userid = XtManager.getInstance().getUserid();
        //获取职位列表
        HttpImpl.getInstance(this).getFamousList(userid, famousid,companyid, REQUEST_NUM, "", true);
    }

    private void initView() {
        findViewById(R.id.topsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText("职位列表");

        mPullListView = (PullToRefreshListView) findViewById(R.id.mainListview);
        mPullListView.setPullRefreshEnabled(true);// 设置可以下拉刷新
        mPullListView.setPullLoadEnabled(false);// 不可以上拉加载
        mPullListView.setScrollLoadEnabled(true);// 设置滚动到底部自动加载
        mListView = mPullListView.getRefreshableView();
        mAdapter = new PositionAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // An empty cursor fetches the first page; with isLoadMore false the handler
                // replaces the current rows.
                HttpImpl.getInstance(mContext).getFamousList(userid, famousid,companyid, REQUEST_NUM,"", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Sends the cursor from the previous response; with isLoadMore true the handler
                // appends the new rows.
                HttpImpl.getInstance(mContext).getFamousList(userid, famousid,companyid, REQUEST_NUM, marktime, true);
            }

        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stops any running refresh animation before leaving the screen.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (mDataList != null && mDataList.size() > 0) {
                    JoblistItem item = mDataList.get(position);
                    Intent intent = new Intent(mContext, JobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jobname", item.getJobcontent());
                    bundle.putString("jobinfoid", item.getJobinfoid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Runs for every event this activity receives, including unrelated ones.
        hideProgressDialog();
        if (event instanceof GetFamousListResponse) {
            GetFamousListResponse response = (GetFamousListResponse) event;
            if (response.getCode() == 0) {
                // Stored on refresh as well, so the next pull-up continues after the freshly
                // loaded first page.
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<JoblistItem> list = response.getJoblist();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // Compares the accumulated row count with the response's num. With num 250, two
                // pages of 100 give 200 < 250, so more is available; after a third page of 50, 250
                // >= 250 ends loading.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.update(mDataList);
                mAdapter.notifyDataSetChanged();
            }
            // Ends both refresh states even when the code is non-zero; hasMoreData then keeps its
            // previous value.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                case 46:
                    // Only an arg0 of 0 shows the error toast and resets the list state; other
                    // values leave the spinners running.
                    if (rep.getArg0() == 0) {
                        T.showShort("获取职位列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                    }
                    break;
            }
        }
    }


}
