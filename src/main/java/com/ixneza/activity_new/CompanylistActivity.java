/*
 * Shows a paged, searchable list of companies for one job fair and opens a company's detail screen
 * when one is tapped. Launch extras supply the fair id, the publish state and the user's sign-up
 * state, and then a first request is sent with an empty marktime. Pull-down and search requests
 * also send an empty marktime and replace the list. Scroll-to-bottom requests send the marktime
 * from the last response and append to it. Replies arrive in onEventMainThread, which fills the
 * shared companylist shown by the adapter and stops the refresh indicators.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.jobfair.CompanylistAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.CompanylistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.protocol.response.MorecompanyResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公司列表
 */

public class CompanylistActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    /**
     * Page size, sent as num in every request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor copied from each successful response and sent back on load-more, so the next
     * page follows the last one received.
     */
    private String marktime;
    /**
     * Set before each request and read when the reply arrives: false makes the reply replace
     * companylist, true makes it append.
     */
    private boolean isLoadMore = false;
    /**
     * Recomputed from each successful response and passed to the list view, which uses it to
     * decide whether to keep offering scroll loading.
     */
    private boolean hasMoreData = true;
    /**
     * The same list object given to the adapter; the response handler changes it in place and then
     * hands it back to the adapter.
     */
    private ArrayList<CompanylistItem> companylist = new ArrayList<>();
    private CompanylistAdapter mAdapter = null;
    private EditText mSearchEdit;
    private String userid, jobfairid;
    /**
     * 0 opens company detail directly on tap; any other value applies the sign-up check in the
     * click handler.
     */
    private int type;

    /**
     * The click handler treats an isjoin of 3 the same as 0.
     */
    private int isjoin, isAttend;//是否报名：0未报名  1报名中  2已报名
    /**
     * The value 全国 is sent as an empty city string; any other value is sent as it is.
     */
    private String city = "全国";
    /**
     * Empty until the right button copies the search box text into it.
     */
    private String companyname = "";
    /**
     * Both -1 defaults are sent with every request, and nothing in this class changes them.
     */
    private int islive = -1;
    private int companyscale = -1;

    /**
     * Also forwarded to the detail screen as pubstate, and a tap can reset it to 0.
     */
    private int isPublish = 0;//企业  或者 招聘会状态:0报名中 1入场通 2结束会

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companylist);
        getData();
        initView();
    }



    /**
     * Reads the launch extras and then sends the first page request behind a progress dialog; with
     * no intent, no request is sent.
     */
    private void getData() {
        userid = XtManager.getInstance().getUserid();
        if (getIntent() != null) {
            jobfairid = getIntent().getStringExtra("jobfairid");
            isPublish = getIntent().getIntExtra("isPublish", 0);
            type = getIntent().getIntExtra("type", 0);
            isjoin = getIntent().getIntExtra("isjoin", 0);
            isAttend = getIntent().getIntExtra("isAttend", 0);

            // The dialog is closed in onEventMainThread, on a list response or on a failure of
            // kind 78.
            createDialog();
            HttpImpl.getInstance(this).GetMorecompany(getParams(""), true);
        }
    }

    /**
     * The marktime parameter shadows the field, so callers choose between an empty cursor for the
     * first page and the stored cursor for the next page.
     */
    private HashMap<String, Object> getParams(String marktime){
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("userid", userid);
        paraMap.put("id", jobfairid);
        paraMap.put("industry", "");
        paraMap.put("companyname", companyname);
        paraMap.put("islive", islive);
        paraMap.put("companyscale", companyscale);
        paraMap.put("num", REQUEST_NUM);
        paraMap.put("marktime", marktime);

        if (city.equals("全国")) {
            paraMap.put("city", "");
        } else {
            paraMap.put("city", city);
        }
        return paraMap;
    }



    private void initView() {

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(v);//收起键盘
                finish();
            }
        });
        findViewById(R.id.rightBtn).setOnClickListener(this);
        mSearchEdit = (EditText) findViewById(R.id.searchEdit);


        mPullListView = (PullToRefreshListView) findViewById(R.id.companylist);

        // More items load when the user scrolls to the end rather than pulls up; pulling down
        // triggers a full refresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mAdapter = new CompanylistAdapter(this, companylist);

        mListView = mPullListView.getRefreshableView();

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops any running refresh animation before acting on the tap.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Ignores taps while the list is empty, for example before the first reply.
                if (companylist != null && companylist.size() > 0) {
                    switch (isPublish) {//0报名中 1入场通 2结束会
                        case 0:
                        case 1:
                            // Plain company lists (type 0) open detail with no checks; job fair
                            // lists require the user to have signed up.
                            if (type == 0) {
                                toCompanyDetail(position);
                            } else {//招聘会
                                if (isjoin == 0 || isjoin == 3) {
                                    T.showShort("亲,您还未报名,赶快报名吧!");
                                } else {
                                    // The change to isPublish lasts for this activity, so later
                                    // taps and the pubstate extra also see 0.
                                    if (isjoin == 2) {//已报名状态下状态转为报名中，可通过扫码参会
                                        isPublish = 0;
                                    }
                                    toCompanyDetail(position);
                                }
                            }
                            break;
                        // For a finished fair, any tap opens detail whatever the sign-up state.
                        case 2:
                            toCompanyDetail(position);
                            break;

                    }
                } else {
                    T.showShort("获取数据异常，请重试");
                }
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh uses an empty cursor and replace mode.
                isLoadMore = false;
                HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(getParams(""), true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more uses the stored cursor and append mode.
                isLoadMore = true;

                HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(getParams(marktime), true);
            }
        });
    }

    /**
     * Looks up the item through the adapter by list position and passes its user id, id and
     * company id, along with the current isPublish.
     */
    private void toCompanyDetail(int position) {
        CompanylistItem item = (CompanylistItem) mAdapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("aid", item.getUserid());
        bundle.putString("id", item.getId());
        bundle.putInt("pubstate", isPublish);
        bundle.putString("companyid", item.getCompanyid());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof MorecompanyResponse) {
            hideProgressDialog();
            MorecompanyResponse mResponse = (MorecompanyResponse) event;
            if (mResponse.getCode() == 0) {
                // The cursor is stored on a refresh too, so the next scroll load continues from
                // the newest page.
                marktime = mResponse.getMarktime();
                // Clearing must happen before the append loop, or a refresh would duplicate the
                // old rows.
                if (!isLoadMore) companylist.clear();
                ArrayList<CompanylistItem> list=mResponse.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        companylist.add(list.get(i));
                    }
                }
                // num from the response is compared as a total. For example, with num 25 and 20
                // rows loaded, hasMoreData stays true; a further 5 rows bring the count to 25 and
                // set it to false.
                if (companylist.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updateList(companylist);
            } else {
                T.showShort("获取公司列表失败");
            }
            // Refresh indicators stop on both success and error codes.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            // This local type is the failed request's kind and shadows the field; only kind 78 is
            // handled below.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 78:

                    T.showShort("获取公司列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    // On failure, hasMoreData keeps its last value.
                    mPullListView.setHasMoreData(hasMoreData);

                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:
                // A search restarts from the first page with the typed name, while the other
                // filters keep their values.
                companyname = mSearchEdit.getText().toString();
                createDialog();
                isLoadMore = false;
                HashMap<String, Object> paramsMap = getParams("");
                HttpImpl.getInstance(this).GetMorecompany(paramsMap, true);
                break;
        }
    }

}
