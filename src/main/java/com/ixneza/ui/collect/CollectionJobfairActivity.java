/*
 * Shows the job fairs the user follows, in a paged pull-to-refresh list. onCreate shows a loading
 * dialog and requests the first page before the views are wired. List results, batch-cancel
 * results and failures all arrive through onEventMainThread, which fills mDataList and switches
 * between the list and the empty layout. Tapping a row opens a school or subject detail page. A
 * reported change there removes that fair from the local list without a new request. The right
 * button cancels every follow in one call.
 */
package com.ixneza.ui.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MainlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.BatchCancelAttentionResponse;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.ui.jobfair.JobfairdSubjectActivity;
import com.ixneza.ui.jobfair.SchoolyardJobFairAdapter;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionJobfairActivity extends BaseActivity {
    private PullToRefreshListView mPullListView;
    private SchoolyardJobFairAdapter mAdapter;
    private ArrayList<MainlistItem> mDataList = new ArrayList<MainlistItem>();
    private String userid = "";
    private int REQUEST_NUM = 10;
    private String marktime = "";
    private ListView mListView;
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    private LinearLayout emptyLayout;
    private String city = "";
    private String keyword = "";
    /**
     * Sent as "rtype", while the request's "type" is fixed at 0.
     */
    private int type = 1;
    private int status = 0;
    /**
     * Set when a pull starts and cleared when a list response or list failure arrives. The click
     * handler opens the same index either way.
     */
    private boolean isrefreash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        initData();
        initView();
    }

    private void initData() {
        // Shows the dialog and sends the first-page request before initView has created the list
        // views.
        createDialog("正在加载");
        refreshData("");
    }

    private void initView() {

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(com.gugalor.citylist.R.id.title)).setText("关注招聘会");
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only sends the batch cancel when rows are shown. The result arrives as a
                // BatchCancelAttentionResponse, and the failure case 189 shows the same failure
                // message.
                if (mDataList.size() > 0) {
                    createDialog();
                    HttpImpl.getInstance(CollectionJobfairActivity.this).batch_cancel_attention(userid, 2, true);
                } else {
                    T.showShort("暂无可删除的收藏");
                }
            }
        });
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        mPullListView = (PullToRefreshListView) findViewById(R.id.mainListview);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new SchoolyardJobFairAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // The empty header takes position 0, so every data row sits one position later, hence the
        // position - 1 below. The footer maps to index size, which toActivity skips.
        mListView.addHeaderView(new View(this));
        mListView.addFooterView(new View(this));
        mListView.setHeaderDividersEnabled(true);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (isrefreash) {
                    toActivity(position - 1);
                } else {
                    toActivity(position - 1);
                }
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                refreshData("");
                isrefreash = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                refreshData(marktime);
                isrefreash = true;
            }
        });

    }

    /**
     * 请求数据
     */
    private void refreshData(String marktime) {
        // Refreshes userid from XtManager on every request, and the batch cancel button uses that
        // stored value.
        userid = XtManager.getInstance().getUserid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        // type 0 matches the check in onEventMainThread. jobfaridtype 0 is sent here, unlike the
        // campus fragment's 2.
        map.put("type", 0);
        map.put("rtype", type);
        map.put("jobfaridtype", 0);
        map.put("city", city);
        map.put("keyword", keyword);
        map.put("status", status);
        map.put("num", REQUEST_NUM);
        map.put("marktime", marktime);
        HttpImpl.getInstance(this).getMainlist(map, true);
    }

    /**
     * position is a data index already corrected for the header. Entries that are out of range or
     * null are skipped. Only jobfaridtype 2 opens the school page with the school name and logo
     * extras; other types open the subject page.
     */
    private void toActivity(int position) {
        if (mDataList != null && mDataList.size() > position && mDataList.get(position) != null) {
            MainlistItem item = mDataList.get(position);
            Intent intent = new Intent();
            if (item.getJobfaridtype() == 2) {
                intent.setClass(this, JobfairSchoolDetailsActivity.class);
                intent.putExtra("schoolname", item.getOther());
                intent.putExtra("logourl", item.getHeadimg());
            } else {
                intent.setClass(this, JobfairdSubjectActivity.class);
            }
            intent.putExtra("jobfairid", item.getId());
            intent.putExtra("isPublish", item.getIspublish());
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Drops every entry whose id equals jobfairid, then pushes the list to the adapter and
     * switches the empty layout. The server is not asked again.
     */
    private void refreshList(String jobfairid) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId().equals(jobfairid)) {
                mDataList.remove(i);
            }
        }
        mAdapter.updateList(mDataList);
        mAdapter.notifyDataSetChanged();

        if (mDataList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from toActivity. Missing data or extras are ignored.
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == 10) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Defaults to an empty id and to false, so an absent "change" extra leaves the
                // list untouched.
                String jobfairid = bundle.getString("jobfairid", "");
                boolean isChange = bundle.getBoolean("change", false);
                if (isChange) {
                    refreshList(jobfairid);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetMainlistResponse) {
            hideProgressDialog();
            GetMainlistResponse mResponse = (GetMainlistResponse) event;
            // The type is checked before the code. A non-0 type returns without resetting the pull
            // indicators or isrefreash.
            if (mResponse.getType() != 0) {
                return;
            }
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                // A first-page or pull-down response replaces the rows, and a load-more response
                // appends them.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<MainlistItem> list = mResponse.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // Same rule as the campus fragment. With num 10, accumulated counts of 10 or more
                // set false, and smaller counts set true.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                mAdapter.updateList(mDataList);
                mAdapter.notifyDataSetChanged();
                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }


            } else {
                T.showShort("获取招聘会列表失败！");
            }
            // Runs after both success and a non-zero code, so the indicators stop for any type-0
            // response.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
            isrefreash = false;
        }
        if (event instanceof BatchCancelAttentionResponse) {// 批量取消收藏
            hideProgressDialog();
            BatchCancelAttentionResponse response = ((BatchCancelAttentionResponse) event);
            if (response.getCode() == 0) {
                T.showShort(this, "删除收藏职位成功");
                // On success, every row is removed locally and the empty layout is shown. The list
                // view's own visibility is not changed here.
                mDataList.clear();
                mAdapter.updateList(mDataList);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                T.showShort("删除收藏职位失败");
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int opration = rep.getType();
            switch (opration) {
                case 77:
                    // List failure type 77 with arg0 0 stops the dialog and indicators and clears
                    // isrefreash. Other arg0 values are ignored.
                    if (rep.getArg0() == 0) {
                        hideProgressDialog();
                        T.showShort("获取招聘会列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        isrefreash = false;
                    }
                    break;
                // Hides the dialog and shows the delete failure message. The local list is left as
                // it was.
                case 189:
                    hideProgressDialog();
                    T.showShort("删除收藏职位失败");
                    break;
                default:
                    break;
            }

        }
    }
}
