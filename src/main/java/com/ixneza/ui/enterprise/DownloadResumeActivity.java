/*
 * Shows an employer the resumes they have downloaded as a pull-to-refresh, swipe-to-delete list.
 * List requests go out through HttpImpl, and results come back as events to onEventMainThread.
 * That method fills mDataList and hands it to DownloadResumeAdapter; the marktime cursor and the
 * isLoadMore flag, both set before a request, decide whether a reply replaces the list or extends
 * it. A swipe delete records the row in curposition and sends the delete request, and the matching
 * response removes that row. One inflated footer view holds both the empty-state and error
 * layouts, and only their visibility is switched.
 */
package com.ixneza.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.DeleteGainResponse;
import com.ixneza.network.protocol.response.GetCompanyGainListItem;
import com.ixneza.network.protocol.response.GetCompanyGainListResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.DownloadResumeAdapter;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

public class DownloadResumeActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = DownloadResumeActivity.class.getSimpleName();

    private Context mContext;

    private TextView positionlinkTxt;
    private ImageView yindaoImg;
    private SwipeMenuListView mListView;

    private View emptyLayout, errorLayout, emptyView;
    private TextView tipTxt;
    private TextView moreTxt;
    private ImageView tipImg;
    private DownloadResumeAdapter downloadAdapter;
    /**
     * Single backing list for the adapter. Every response handler changes it and then calls
     * downloadAdapter.update with it, so the positions used by the click and swipe listeners index
     * into this same list.
     */
    private ArrayList<GetCompanyGainListItem> mDataList = new ArrayList<GetCompanyGainListItem>();

    private PullToRefreshSwipListView mPullListView;
    /**
     * Sent as the page size on every list request, for the first page and for follow-up pages
     * alike.
     */
    private int REQUEST_NUM = 10; //每页的记录条数
    /**
     * Paging cursor taken from the last successful reply and sent with scroll-to-load requests. It
     * is reset to empty when the reply has none. Pull-down and the initial load send an empty
     * string instead.
     */
    private String marktime = "";
    private boolean hasMoreData = false;

    /**
     * Set just before each list request. When true, the next GetCompanyGainListResponse appends to
     * mDataList instead of clearing it first.
     */
    private boolean isLoadMore = false;
    /**
     * Row chosen in the swipe menu, read back when the delete reply arrives, so it assumes only
     * one delete is in flight at a time.
     */
    private int curposition = -1;
    private String userid;
    private int clickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        CustomTitleBar mTitleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        mTitleBar.setTitle("下载的简历");
        mTitleBar.setLeftClickListener(this);
        // The empty/error view is added as a list footer rather than set as the list's empty view.
        // It sits below any rows and scrolls with them, and only its two inner layouts are
        // toggled.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.emptyLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有下载的简历，去");
        positionlinkTxt = (TextView) emptyView.findViewById(R.id.positionlinkTxt);
        positionlinkTxt.setOnClickListener(this);
        positionlinkTxt.setText("人才库");
        moreTxt = (TextView) emptyView.findViewById(R.id.moreTxt);
        moreTxt.setText("看看吧");
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.collect_people_img);

        yindaoImg = (ImageView) findViewById(R.id.yindaoImageView);

        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.swipListView);
        mListView = mPullListView.getRefreshableView();
        mListView.addFooterView(emptyView, null, true);
        downloadAdapter = new DownloadResumeAdapter(this);
        mListView.setAdapter(downloadAdapter);
        // More rows load when the user scrolls to the end, not when they pull up.
        // setHasMoreData(false) keeps this off until a reply reports more records.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create the `删除` menu
                switch (menu.getViewType()) {
                    // Only row view types 0 and 1 get the delete action. Any other view type gets
                    // an empty menu, so it has nothing to delete with.
                    case 0:
                    case 1: {
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                mContext.getApplicationContext());
                        deleteItem.setBackground(R.color.color_f0f0f0);
                        // set item width
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(DownloadResumeActivity.this, R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                    }
                    break;
                }

            }
        };

        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is kept because the delete reply carries no index;
                // onEventMainThread removes mDataList entry curposition when code 0 arrives.
                curposition = position;
                GetCompanyGainListItem item = mDataList.get(position);
                showDialog("删除中..");
                HttpImpl.getInstance(getApplicationContext()).deletegain(item.getGid(), true);
            }
        });


        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = false;
                // An empty marktime requests the first page, and isLoadMore=false makes the reply
                // replace the whole list.
                HttpImpl.getInstance(mContext).getCompanyGainList(userid, "", REQUEST_NUM, 0, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = true;
                // Passes the saved marktime so the server continues after the last loaded record;
                // the reply is appended to the list.
                HttpImpl.getInstance(mContext).getCompanyGainList(userid, marktime, REQUEST_NUM, 0, "", true);
            }

        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any refresh indicator still showing is closed before the tap is handled, even
                // when the tap lands on the footer.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // the footer (empty view) is clickable too and has no data item
                if (position < 0 || position >= mDataList.size()) {
                    return;
                }
                clickPosition = position;
                GetCompanyGainListItem item = mDataList.get(clickPosition);
                Intent intent = new Intent(mContext, ResumeDetailsActivity.class);
                intent.putExtra("aid", item.getAid());
                intent.putExtra("aname", item.getName());
                // Request code 44 tags the return from the resume details screen.
                startActivityForResult(intent, 44);
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        createDialog("正在加载数据...");
        // Same first-page request as a pull-down. isLoadMore is still false here, so the reply
        // replaces the list.
        HttpImpl.getInstance(this).getCompanyGainList(userid, "", REQUEST_NUM, 0, "", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        // - 获取下载的简历列表
        if (event instanceof GetCompanyGainListResponse) {
            hideProgressDialog();
            GetCompanyGainListResponse response = (GetCompanyGainListResponse) event;

            if (response.getCode() == 0) {

                // Keeps the cursor non-null, so later scroll-to-load requests never send null.
                marktime = TextUtils.isEmpty(response.getMarktime()) ? "" : response.getMarktime();

                if (!isLoadMore)
                    mDataList.clear();

                if (response.getList() != null)
                    mDataList.addAll(response.getList());

                // getNum is compared with the total loaded so far. For example, with num 25 and
                // pages of 10, totals of 10 and 20 leave more data; at 25 there is none and scroll
                // loading stops.
                if (mDataList.size() >= response.getNum())
                    hasMoreData = false;
                else
                    hasMoreData = true;
                // A success always hides the error layout, and the empty layout shows only when no
                // rows are loaded at all.
                errorLayout.setVisibility(View.GONE);
                if (mDataList.size() == 0)
                    emptyLayout.setVisibility(View.VISIBLE);
                else
                    emptyLayout.setVisibility(View.GONE);

                downloadAdapter.update(mDataList);
            } else {
                // On a non-zero code the rows already shown are kept, but the error layout
                // replaces the empty one.
                L.e(TAG, "获取收藏人才失败");
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Both refresh indicators are closed whichever direction started the request. After a
            // failure, hasMoreData keeps its previous value.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }


        //-删除下载的简历
        if (event instanceof DeleteGainResponse) {
            hideDialog();
            DeleteGainResponse response = (DeleteGainResponse) event;

            switch (response.getCode()) {
                case 0: {
                    // Removes the row by the position saved in onMenuItemClick.
                    mDataList.remove(curposition);
                    downloadAdapter.update(mDataList);
                    // When the last row is deleted, the first page is fetched again. The list is
                    // already empty, so appending with isLoadMore=true gives the same result as
                    // replacing.
                    if (mDataList.isEmpty()) {
                        isLoadMore = true;
                        HttpImpl.getInstance(this).getCompanyGainList(userid, "", REQUEST_NUM, 0, "", true);
                    }
                }
                break;
                // Other non-zero codes are ignored without a message.
                case -1:
                    T.showShort("删除下载的简历失败！");
                    break;
            }
        } else if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent failedEvent = (FailedEvent) event;
            int type = failedEvent.getType();
            switch (type) {
                case 181: //获取下载的简历记录
                    // A network failure of the list request clears all rows and shows the error
                    // layout.
                    L.e(TAG, "获取下载的简历记录失败");
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mDataList.clear();
                    downloadAdapter.update(mDataList);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                // Type 184 is handled as a failed delete: the delete dialog closes, a message
                // shows, and the row stays.
                case 184:
                    hideDialog();
                    T.showShort("删除下载的简历失败！");
                    break;
            }
        }
    }


}
