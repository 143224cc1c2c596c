/*
 * Shows a paged, pull-to-refresh list of recommended applicants and opens an applicant's details
 * on tap. Requests go through HttpImpl with a page size of REQUEST_NUM. Results come back as
 * events in onEventMainThread. isLoadMore, set before each request, decides whether a page
 * replaces or extends mDataList. The marktime from the last reply is the cursor for the next page.
 * When the details screen returns RESULT_OK, the attention count of the row tapped last is updated
 * locally, without a new request.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.adpter_new.JobfairApplerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 推荐人才
 *
 */
public class RecruitmentActivity extends BaseActivity implements
        View.OnClickListener {

    private PullToRefreshListView listView;
    private ListView mListView;
    private JobfairApplerAdapter mAdapter;
    private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the latest successful reply. Pull-down sends "" to start over,
     * while load-more sends this value.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Must be set before each request. False clears mDataList when the reply arrives, true appends
     * to it.
     */
    private boolean isLoadMore = false;
    /**
     * Row tapped last. The details result is applied to it in updata.
     */
    private int itemposition = 0;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        userid = XtApplication.getInstance().getUserid();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) findViewById(R.id.title)).setText("推荐人才");
        Button RightBtn = (Button) findViewById(R.id.rightBtn);
        RightBtn.setBackgroundResource(R.drawable.ic_index_search);
        RightBtn.setVisibility(View.VISIBLE);
        RightBtn.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.recruitLv);
        listView.setPullLoadEnabled(false);
        // Loading the next page is driven by scrolling to the end, not by an upward pull, and
        // calls onPullUpToRefresh.
        listView.setScrollLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        mListView = listView.getRefreshableView();
        mAdapter = new JobfairApplerAdapter(RecruitmentActivity.this, mDataList);
        mListView.setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                HttpImpl.getInstance(RecruitmentActivity.this)
                        .showApplicantList(userid, "", 0, "", REQUEST_NUM, "",
                                true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                HttpImpl.getInstance(RecruitmentActivity.this)
                        .showApplicantList(userid, "", 0, "", REQUEST_NUM, marktime,
                                true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemposition = position;
                // The clicked position indexes mDataList directly. The details screen receives
                // mode 50 with the applicant's name and id.
                JobfairItem item = mDataList.get(position);
                Intent intent = new Intent(RecruitmentActivity.this, ApplicantDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 50);
                bundle.putString("aname", item.getName());
                bundle.putString("aid", item.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x65);
            }
        });
        LinearLayout titlebar =  (LinearLayout) findViewById(R.id.title_i);
        setStackFromBottom(titlebar,mListView);
        // The initial load uses an empty marktime and isLoadMore is still false, so the first
        // reply replaces the list.
        createDialog("正在加载数据...");
        HttpImpl.getInstance(this).showApplicantList(userid, "", 0, "", REQUEST_NUM, "",
				true);
    }

    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof ShowApplicantListResponse) {
            hideProgressDialog();
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;
            if (response.getCode() == 0) {
                // The cursor is replaced before merging so the next load-more continues after this
                // page.
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<JobfairItem> list = response.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // More data is assumed while fewer rows are held than the reply's num. E.g. num
                // 25: after pages of 10 and 10 it is true, and after the last 5 (25 rows) it
                // becomes false.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updateList(mDataList);
                mAdapter.notifyDataSetChanged();
            } else {
                T.showShort(this, "获取求职者列表失败！");
            }
            // Both pull states end after every reply, successful or not.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(hasMoreData);
        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
            // Only failure type 8 resets the list state and shows a toast. Other types only close
            // the progress dialog.
            case 8:
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(hasMoreData);
                T.showShort(this, "获取求职者列表失败！");
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK return must carry extras with
        // isAttention.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0x65:// 101
                Bundle bundle = data.getExtras();
                String id = bundle.getString("jobid");
                int isAttention = bundle.getInt("isAttention");
                updata(itemposition,id,isAttention);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * isAttention 0 leaves the count as it was. Any other value adds one, e.g. 3 becomes 4. The
     * adapter is then refreshed from mDataList.
     */
    public void updata(int itemposition, String id, int isAttention) {
        int attention = mDataList.get(itemposition).getAttention();
        if (isAttention == 0) {
            mDataList.get(itemposition).setAttention(attention);
        } else {
            mDataList.get(itemposition).setAttention(attention + 1);
        }
        if(mAdapter != null){
        	mAdapter.updateList(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rightBtn:
            Intent intent = new Intent(this, SearchJobActivity.class);
            // Opens the search screen with code 62.
            intent.putExtra("code", 62);
            startActivity(intent);
            break;
        }
    }
    /**
     * Each resume closes any pull indicator still showing and reapplies the last known
     * hasMoreData.
     */
    public void  onResume (){
		super.onResume();
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}
}
