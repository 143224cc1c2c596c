/*
 * Shows the people taking part in one job fair, whose id comes from the "id" intent extra, as a
 * pull-to-refresh list with a keyword search, and opens a person's resume when a row is tapped.
 * getData sends the first request before initView builds the list. Later requests come from
 * pull-down, scrolling to the end or the search button, and each answer arrives in
 * onEventMainThread. The isLoadMore flag, set before each request, tells that handler whether to
 * replace or append, and marktime from each successful response is the paging cursor for the next
 * load-more request.
 */
package com.ixneza.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.JobfairPeopleResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.collect.CollectPeopleAdapter;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobfairpeoplelistActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds every item shown so far across pages; the adapter gets this accumulated list on each
     * update, and item clicks index into it by position.
     */
    private ArrayList<JobfairItem> mDatalist = new ArrayList<JobfairItem>();
    private CollectPeopleAdapter mAdapter;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private LoadingView loadingView;
    /**
     * Page size sent with every request.
     */
    private int REQUEST_NUM = 10;
    private boolean isLoadMore = false;
    private boolean hasMoreData = false;
    /**
     * An empty string asks for the first page; after each successful response it holds that
     * response's marktime, so a pull-up continues from there.
     */
    private String marktime = "";
    /**
     * Sent with every request, including refresh and load-more, so paging stays within the last
     * search until the search button changes it.
     */
    private String keyword = "";
    private String id;
    private int isjoin = 0;
    private String userid;
    private Button searchBtn;
    private EditText mSearchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobfair_peoplelist);
        getData();
        initView();
    }

    private void getData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        // Without extras no id is known, so no request is sent and the list stays empty.
        if(null!=bundle){
            id =  bundle.getString("id");
            isjoin = getIntent().getIntExtra("isjoin", 0);
            createDialog();
            // First page with empty keyword and empty marktime; isLoadMore is still false, so the
            // response replaces the list.
            HttpImpl.getInstance(JobfairpeoplelistActivity.this).getJobfairpeople(
                    userid, id, keyword, REQUEST_NUM,"", true);
        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                finish();
            }
        });
        searchBtn =(Button)findViewById(R.id.rightBtn);
        searchBtn.setOnClickListener(this);
        mSearchEdit =(EditText)findViewById(R.id.searchEdit);
        mSearchEdit.setHint("请输入职位名称");
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        mPullListView = (PullToRefreshListView) findViewById(R.id.peopleListview);
        mPullListView.setPullRefreshEnabled(true);
        // Pull-up by gesture is off; more items load when the list is scrolled to its end instead.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new CollectPeopleAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ends any refresh indicator still showing before the resume screen opens.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // On an empty list a tap opens nothing.
                if (mDatalist != null && mDatalist.size() > 0) {
                    JobfairItem info= mDatalist.get(position);

                    Intent intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
                    intent.putExtra("aid", info.getId());
                    intent.putExtra("aname", info.getName());
                    startActivity(intent);
                }
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts from the first page with empty marktime, and isLoadMore false makes the
                // response replace the list.
                isLoadMore = false;
                HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid,id,keyword,REQUEST_NUM,"",true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Continues from the stored marktime; the response is appended to what is already
                // shown.
                isLoadMore = true;
                HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid,id,keyword,REQUEST_NUM,marktime,true);
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setLoadingviewMessage(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setMessage(msg);
        loadingView.setConentVisible(true);
    }

    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is dismissed for every event, including ones this screen does not
        // handle.
        hideProgressDialog();

        if (event instanceof JobfairPeopleResponse) {
            JobfairPeopleResponse response = (JobfairPeopleResponse) event;
            if (response.getCode() == 0) {
                marktime = response.getMarktime();
                if(!isLoadMore){
                    mDatalist.clear();
                }
                ArrayList<JobfairItem>mList =response.getList();
                if (mList!=null) {
                    for (int i = 0; i < mList.size(); i++) {
                        mDatalist.add(mList.get(i));
                    }
                }


                // With getNum() of 25 and pages of 10, the list holds 10, 20, then 25 items, so
                // hasMoreData stays true twice and turns false on the third response.
                if (mDatalist.size()>=response.getNum()) {
                    hasMoreData = false;
                }else{
                    hasMoreData = true;
                }

                mAdapter.update(mDatalist);

                if (mDatalist.isEmpty()) {
                    setLoadingviewMessage("暂无数据,下拉刷新试试...");
                }else{
                    loadingView.setVisibility(View.GONE);
                }
            }else{
                // On a nonzero code the list keeps its items, and marktime and hasMoreData keep
                // their last values.
                setLoadingviewMessage("数据加载失败,下拉刷新试试...");
                T.showShort("获取参加招聘会成员列表失败！");

            }
            // Both indicators are ended because either direction may have started the request;
            // setHasMoreData then allows or stops further scroll loading.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        // A failure event leaves the list and marktime unchanged and reapplies the last
        // hasMoreData.
        if (event instanceof FailedEvent) {
            int msgType = ((FailedEvent) event).getType();
            switch (msgType) {
                // failed people-list request
                case 89:
                    T.showShort("获取参加招聘会成员列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    setLoadingviewMessage("数据加载失败,下拉刷新试试...");
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rightBtn:
                // The field's text becomes the keyword for every following request; an empty field
                // sends an empty keyword, as the first load does.
                keyword = mSearchEdit.getText().toString();
                createDialog();
                // A search replaces the list and restarts paging with an empty marktime.
                isLoadMore = false;
                HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid,id,keyword,REQUEST_NUM,"",true);
                break;
            default:
                break;
        }
    }

}
