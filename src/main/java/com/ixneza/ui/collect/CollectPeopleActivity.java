/*
 * Lists the talents the user has bookmarked, with pull-down refresh, paged loading driven by a
 * marktime cursor, swipe-to-delete and tap-to-open resume details. Requests go through HttpImpl,
 * and results come back as events in onEventMainThread. There, a ShowApplicantListResponse either
 * replaces or extends mDataList depending on isLoadMore, and an AttentionResponse removes the row
 * recorded in curposition. The empty and error notices live in a list header view, so item-click
 * positions are shifted by one. Returning from the detail screen with a "refreash" flag removes
 * the clicked row locally instead of refetching.
 */
package com.ixneza.ui.collect;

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
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.network.protocol.response.ShowApplicantListResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

/**
 * 收藏人才 Activity
 */
public class CollectPeopleActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Log tag used for the list-fetch failure messages.
     */
    private String TAG = CollectPeopleActivity.class.getSimpleName();
    /**
     * 人才数据列表
     */
    private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
    /**
     * 收藏人才适配器
     */
    private CollectPeopleAdapter collectAdapter;
    /**
     * list,用于显示收藏人才列表
     */
    private SwipeMenuListView mListView;
    private PullToRefreshSwipListView mPullListView;
    /**
     * Inflated with no parent and added as the list's header, so it scrolls with the list and
     * takes adapter position 0; its emptyLayout and errorLayout are toggled by hand.
     */
    private View emptyView;
    /**
     * emptyLayout
     */
    private View emptyLayout;
    /**
     * 错误界面Layout
     */
    private View errorLayout;
    private TextView tipTxt;
    private TextView positionlinkTxt;
    private TextView moreTxt;
    private ImageView tipImg;
    private ImageView yindaoImg;
    private String userid;
    /**
     * 每页显示的列表项
     */
    private int REQUEST_NUM = 10;
    /**
     * 标记
     */
    private String marktime = "";
    /**
     * 是否还有更多数据
     */
    private boolean hasMoreData = false;
    /**
     * 是否作为加载更多请求
     */
    private boolean isLoadMore = false;
    /**
     * The position reported by the swipe menu, used directly as the mDataList index once the
     * AttentionResponse arrives.
     */
    private int curposition = -1;
    /**
     * mDataList index of the last opened resume (adapter position minus the header), which
     * onActivityResult removes when the detail screen asks for it.
     */
    private int clickPosition = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_swip_listview);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);

        titlebar.setBackgroundResource(R.color.color_393a3e);

        findViewById(R.id.backButton).setOnClickListener(this);
        ((ImageView) findViewById(R.id.backTv)).setImageResource(R.drawable.return_white_icon);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("人才收藏");
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
        // emptyLayout,errorLayout处理
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有收藏的人才，去");
        positionlinkTxt = (TextView) emptyView.findViewById(R.id.positionlinkTxt);
        positionlinkTxt.setOnClickListener(this);
        positionlinkTxt.setText("人才库");
        moreTxt = (TextView) emptyView.findViewById(R.id.moreTxt);
        moreTxt.setText("看看吧");
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.collect_people_img);

        yindaoImg = (ImageView) findViewById(R.id.yindaoImageView);

        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mPullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.addHeaderView(emptyView);
        // 适配器初始化
        collectAdapter = new CollectPeopleAdapter(this);
        mListView.setAdapter(collectAdapter);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        // Stays false until the first list response computes hasMoreData.
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        // ListView 滑动删除处理

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view types 0 and 1 get the delete item; any other view type gets an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                        // set background
                        deleteItem.setBackground(R.color.color_f0f0f0);
                        // set item width
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete2));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(CollectPeopleActivity.this, R.dimen.font_size_15));
                        // set item title color
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Recorded before the request because the result arrives later as an event, and
                // that event carries no position.
                curposition = position;
                JobfairItem item = mDataList.get(position);
                // 点击删除
                showDialog("删除中..");
                HttpImpl.getInstance(getApplicationContext()).attention(0, userid, item.getId(), 1, true);
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down clears isLoadMore and sends an empty marktime, so the response
                // replaces the list; pull-up sends the cursor from the last response and the new
                // rows are appended.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).showApplicantList(userid, "", 1, "", REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = true;
                HttpImpl.getInstance(mContext).showApplicantList(userid, "", 1, "", REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any running refresh indicators are stopped before the tap is handled.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // 位置0为头部视图
                if (position != 0) {
                    clickPosition = position - 1;
                    JobfairItem dresume = mDataList.get(clickPosition);
                    Intent intent = new Intent(mContext, ResumeDetailsActivity.class);
                    intent.putExtra("aid", dresume.getId());
                    intent.putExtra("aname", dresume.getName());
                    startActivityForResult(intent, 44);
                }
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        // This is the same request as pull-down refresh, and isLoadMore starts false, so the first
        // response fills the list from scratch.
        createDialog("正在加载数据...");
        HttpImpl.getInstance(this).showApplicantList(userid, "", 1, "", REQUEST_NUM, "", true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 44:
                    // The extra key must match the one the detail screen puts, spelling included.
                    boolean refreash = data.getBooleanExtra("refreash", false);
                    if (refreash) {
                        // The row is removed locally without a refetch; hasMoreData and marktime
                        // are left as they were.
                        mDataList.remove(clickPosition);
                        collectAdapter.update(mDataList);
                        if (mDataList.size() == 0) {
                            // 当前页无数据,设置emptyLayout显示
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object eventType) {
        super.onEventMainThread(eventType);
        if (eventType instanceof ShowApplicantListResponse) {
            errorLayout.setVisibility(View.GONE);
            hideProgressDialog();
            ShowApplicantListResponse bResponse = (ShowApplicantListResponse) eventType;
            if (bResponse.getCode() == 0) {
                // The cursor is always replaced by the latest response, and a null or empty value
                // becomes "".
                marktime = TextUtils.isEmpty(bResponse.getMarktime()) ? "" : bResponse.getMarktime();
                if (!isLoadMore)
                    mDataList.clear();
                if (bResponse.getList() != null)
                    mDataList.addAll(bResponse.getList());
                // The accumulated size is compared with the response's num. For example, with num
                // 25, pages of 10 and 10 give 20 < 25, so there is more; a third page reaching 25
                // stops paging.
                if (mDataList.size() >= bResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                if (mDataList.size() == 0) {
                    // 显示emptyLayout
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏emptyLayout
                    emptyLayout.setVisibility(View.GONE);
                    // The guide image is shown only to a logged-in user with a non-empty list, and
                    // is then marked as seen under the key "CollectPositionActivity", so it
                    // appears once.
                    if (!TextUtils.isEmpty(XtManager.getInstance().getUserid()) && !MyGuidPreferences.activityIsGuided(this, "CollectPositionActivity")) {
                        yindaoImg.setVisibility(View.VISIBLE);
                        MyGuidPreferences.setIsGuided(this, "CollectPositionActivity");
                    }
                }
                collectAdapter.update(mDataList);
            } else {
                L.e(TAG, "获取收藏人才失败");
                // 显示errorLayout
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Both indicators are stopped whichever one started the request, and the footer learns
            // whether paging may continue.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        // Unlike the list branch, this starts an if/else-if chain with the FailedEvent check
        // below.
        if (eventType instanceof AttentionResponse) {
            // 删除收藏人才
            hideDialog();
            AttentionResponse bResponse = (AttentionResponse) eventType;
            switch (bResponse.getCode()) {
                case 0:
                    // 删除
                    mDataList.remove(curposition);
                    collectAdapter.update(mDataList);
                    if (mDataList.isEmpty()) {
                        isLoadMore = true;
                        HttpImpl.getInstance(mContext).showApplicantList(userid, "", 1, "", REQUEST_NUM, marktime, true);
                    }
                    break;
                // Codes -1 and -2 show their own toasts; any other non-zero code only closes the
                // dialog.
                case -1:
                    T.showShort("删除收藏人才失败！");
                    break;
                case -2:
                    T.showShort("不能对自己发布的职位进行操作");
                    break;
            }
        } else if (eventType instanceof FailedEvent) {
            // This hides the progress dialog for every failure type; type 8 gets the list-failure
            // handling and type 16 the delete-failure handling.
            hideProgressDialog();
            int requestType = ((FailedEvent) eventType).getType();
            switch (requestType) {
                case 8:
                    L.e(TAG, "获取收藏人才失败");
                    // 显示errorLayout
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // The list is emptied even if the failed request was a load-more, so rows
                    // already shown are dropped.
                    mDataList.clear();
                    collectAdapter.update(mDataList);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                case 16:
                    // 删除收藏人才
                    hideDialog();
                    T.showShort("删除收藏人才失败！");
                    break;
            }
        }
    }
}
