/*
 * Shows the signed-in user's job application records in a pull-to-refresh swipe list, loads them
 * from the server page by page, and lets the user delete a record or open its job details.
 * Requests go out through HttpImpl, and their results arrive later in onEventMainThread. That
 * method merges each page into mDataList and hands a copy to DeliveryRecordAdapter. isLoadMore,
 * marktime and curposition are set before a request and read when its response arrives, so every
 * request path sets them first. A header view above the rows serves as the empty and error panel,
 * which shifts row click positions by one.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.request.DeleteRequestJobItem;
import com.ixneza.protocol.response.DeleteRequestJobListResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetRequestJobListResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 投递记录
 */
public class DeliveryRecordActivity extends BaseActivity implements View.OnClickListener {


    private String TAG = DeliveryRecordActivity.class.getSimpleName();
    private ArrayList<GetJobItem> mDataList = new ArrayList<>();
    private DeliveryRecordAdapter deliveryAdapter;
    private View emptyView;
    private ImageView tipImg;
    private TextView tipTxt;
    private View emptyLayout;
    private View errorLayout;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    private String userid;
    /**
     * Paging cursor taken from the last successful list response. A pull-up sends it so the server
     * returns the following page, while a refresh sends an empty string instead.
     */
    private String marktime = "";
    /**
     * Recomputed on each list response and passed to the footer, so scroll loading stops once
     * every record is loaded.
     */
    private boolean hasMoreData = false;
    /**
     * Decides whether the next list response replaces mDataList (false) or is appended to it
     * (true).
     */
    private boolean isLoadMore = false;
    /**
     * Data index of the record whose delete request is pending; it stays -1 until a swipe delete
     * is tapped.
     */
    private int curposition = -1;
    /**
     * Data index of the last clicked record, kept so a result from the details screen can remove
     * that record.
     */
    private int clickPosition = 0;

    private Context mContext;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private ImageView yindaoImg;

    /**
     * initView runs before initData, so the layouts and adapter that the list response updates
     * already exist when the first request goes out.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);
        mContext = this;
        initView();
        initData();

    }


    private void initView() {

        RelativeLayout bar = (RelativeLayout) findViewById(R.id.titlebar);
        bar.setBackgroundResource(R.color.color_393a3e);
        findViewById(R.id.backButton).setOnClickListener(this);
        ((ImageView) findViewById(R.id.backTv)).setImageResource(R.drawable.return_white_icon);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("投递记录");
        // This panel holds both the empty tip and the error layout, and each list response shows
        // one or neither of them.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.n_record_empty);
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有投递过任何职位");

        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mPullListView);
        mListView = mPullListView.getRefreshableView();
        // The header takes list position 0, so row clicks subtract one to get an index into
        // mDataList.
        mListView.addHeaderView(emptyView);

        deliveryAdapter = new DeliveryRecordAdapter(this);
        mListView.setAdapter(deliveryAdapter);

        // More records load when the list is scrolled to its end, not on a pull-up gesture. The
        // footer starts with no more data until the first response sets it.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                switch (menu.getViewType()) {
                    // Only row view types 0 and 1 get the delete button; any other view type gets
                    // no swipe menu.
                    case 0:
                    case 1:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                mContext.getApplicationContext());
                        // set item background
                        deleteItem.setBackground(R.color.color_f0f0f0);
                        // set item width
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        //设置字体
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(DeliveryRecordActivity.this, R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is stored so the delete response knows which record to drop. The
                // local list changes only after the server reports success.
                curposition = position;
                GetJobItem item = mDataList.get(position);
                ArrayList<DeleteRequestJobItem> deleteItemList = new ArrayList<>();
                // Each delete request carries a single record, identified by its id.
                DeleteRequestJobItem deleteItem = new DeleteRequestJobItem(item.getId());
                deleteItemList.add(deleteItem);
                showDialog("删除中..");
                HttpImpl.getInstance(mContext).deleterequestjoblist(userid, deleteItemList, true);
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A pull-down restarts from the first page by sending an empty cursor, and its
                // response clears the list before refilling it.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).getrequestjoblist(userid, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = true;
                // A pull-up continues from the saved cursor, and its response is appended to the
                // records already shown.
                HttpImpl.getInstance(mContext).getrequestjoblist(userid, REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking any row ends refresh animations that are still running, including a
                // click on the header.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

                // Position 0 is the empty/error header, not a record.
                if (position == 0) return;
                clickPosition = position - 1;
                // 跳转到职位详情
                GetJobItem item = mDataList.get(clickPosition);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 40);
                bundle.putString("jobname", item.getJobcontent());
                bundle.putString("jobinfoid", item.getJobinfoid());
                intent.putExtras(bundle);
                // Request code 44 is matched again in onActivityResult.
                startActivityForResult(intent, 44);
            }
        });
    }

    /**
     * Reads the user id that every later request uses, then loads the first page behind a loading
     * dialog. hideProgressDialog closes that dialog when a list response or a type 147 failure
     * arrives.
     */
    private void initData() {
        userid = XtManager.getInstance().getUserid();
        createDialog("正在加载数据...");
        HttpImpl.getInstance(this).getrequestjoblist(userid, REQUEST_NUM, "", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is handled.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            // 从职位详情返回
            case 44:
                // The details screen reports through the "refreash" extra whether the record
                // should go. If so, the record at clickPosition is removed at once and the first
                // page is reloaded so the list matches the server.
                boolean refreash = data.getBooleanExtra("refreash", false);
                if (!mDataList.isEmpty()) {
                    if (refreash) {
                        mDataList.remove(clickPosition);
                        deliveryAdapter.updata(mDataList);
                        isLoadMore = false;
                        HttpImpl.getInstance(mContext).getrequestjoblist(userid, REQUEST_NUM, "", true);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 请求结果回调
     */
    public void onEventMainThread(Object msg) {
        super.onEventMainThread(msg);
        if (msg instanceof GetRequestJobListResponse) {
            hideProgressDialog();
            GetRequestJobListResponse response = (GetRequestJobListResponse) msg;

            if (response.getCode() == 0) {
                // The cursor is saved even on a refresh, so the next pull-up continues after the
                // page just received.
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    for (int i = 0; i < response.getList().size(); i++) {
                        mDataList.add(response.getList().get(i));
                    }
                }

                // hasMoreData compares the number of records held with response.getNum(). Example:
                // with getNum 25 and pages of 10, after two pages the list holds 20, so
                // hasMoreData stays true. After a third page of 5 it holds 25, and scroll loading
                // stops.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                deliveryAdapter.updata(mDataList);

                // A successful response hides errorLayout, then toggles emptyLayout.
                errorLayout.setVisibility(View.GONE);
                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                // A nonzero code shows the error panel and hides the empty panel, and mDataList
                // keeps its previous records.
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Both refresh states are ended whatever the outcome, because either gesture may have
            // started the request.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (msg instanceof DeleteRequestJobListResponse) {
            hideDialog();
            DeleteRequestJobListResponse response = (DeleteRequestJobListResponse) msg;

            // On success the local record is removed. If none remain, the first page is reloaded,
            // so any further server records or the empty panel appear.
            if (response.getCode() == 0) {
                T.showShort(mContext, "删除记录成功");

                if (curposition != -1) {
                    mDataList.remove(curposition);
                    deliveryAdapter.updata(mDataList);
                    if (mDataList.isEmpty()) {
                        isLoadMore = false;
                        HttpImpl.getInstance(mContext).getrequestjoblist(userid, REQUEST_NUM, "", true);
                    }
                }
            } else {
                T.showShort(mContext, "删除记录失败！");
            }
        } else if (msg instanceof FailedEvent) {
            int type = ((FailedEvent) msg).getType();
            switch (type) {
                // Type 147 gets the same handling as a list response with a nonzero code, and it
                // also closes the loading dialog.
                case 147:
                    hideProgressDialog();
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                // Type 148 closes the delete dialog and shows a toast.
                case 148:
                    hideDialog();
                    T.showShort("删除记录失败！");
                    break;
            }
        }
    }


    public class TimeComparator implements Comparator<JoblistItem> {

        @Override
        public int compare(JoblistItem item1, JoblistItem item2) {
            String socrType1 = item1.getTime();
            if (TextUtils.isEmpty(socrType1)) {
                return 0;
            }
            int type1 = Integer.getInteger(item1.getTime());
            int type2 = Integer.getInteger(item2.getTime());

            if (type1 < type2) {
                return -1;
            }
            return 1;
        }

    }

}
