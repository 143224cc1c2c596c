/*
 * Shows the user's collected candidates in a pull-to-refresh swipe list, with swipe-to-delete and
 * tap-to-open details. Requests go out through HttpImpl.showApplicantList and attention, and their
 * results come back as events to onEventMainThread. ShowApplicantListResponse replaces or extends
 * mDataList, AttentionResponse removes the swiped entry, and FailedEvent types 8 and 16 handle
 * failures of those two requests. marktime is the paging cursor: it is taken from each list
 * response and sent with the next page request. isLoadMore decides whether a response replaces the
 * list or is appended to it.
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
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

public class CollectPeopleActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = CollectPeopleActivity.class.getSimpleName();
    private Context mContext;
    private CollectPeopleAdapter collectAdapter;
    private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
    private String userid;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor; an empty string asks for the first page. It is overwritten on every
     * successful list response.
     */
    private String marktime = "";

    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private ImageView yindaoImg;
    /**
     * Result of comparing the loaded count with the response's num, passed to setHasMoreData so
     * scroll loading stops at the end.
     */
    private boolean hasMoreData = false;
    /**
     * True for next-page loads, so the response is appended; false means the response replaces
     * mDataList.
     */
    private boolean isLoadMore = false;
    /**
     * mDataList index of the entry whose delete is pending; -1 until a swipe menu item is clicked.
     */
    private int curposition = -1;

    /**
     * Header view holding both the empty layout and the error layout; as a header it takes list
     * position 0.
     */
    private View emptyView;
    private View emptyLayout;
    private View errorLayout;
    private TextView positionlinkTxt;
    private TextView tipTxt;
    private TextView moreTxt;
    private ImageView tipImg;
    /**
     * mDataList index of the last opened entry, removed if the detail screen reports a change.
     */
    private int clickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);
        mContext = CollectPeopleActivity.this;
        // The views, adapter and listeners are set up before initData sends the first request, so
        // they exist when its response event arrives.
        initView();
        initData();
    }

    private void initView() {
        ((RelativeLayout) findViewById(R.id.titlebar)).setBackgroundResource(R.color.color_393a3e);
        findViewById(R.id.backButton).setOnClickListener(this);
        ((ImageView) findViewById(R.id.backTv)).setImageResource(R.drawable.return_white_icon);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("人才收藏");

        emptyView = LayoutInflater.from(CollectPeopleActivity.this).inflate(R.layout.list_swip_empty_view, null);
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
        collectAdapter = new CollectPeopleAdapter(this);
        mListView.setAdapter(collectAdapter);
        // The pull-up gesture is off and loading starts on scrolling to the bottom; "more data"
        // stays false until the first response sets it.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // menu.getViewType() ， 此viewType是你自己定义在适配器里getItemViewType的参数
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                mContext.getApplicationContext());

                        deleteItem.setBackground(R.color.color_f0f0f0);

                        // set item width
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        // set item title fontsize
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(CollectPeopleActivity.this, R.dimen.font_size_15));
                        // set item title font color
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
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
                // The menu position is used directly as the mDataList index and kept in
                // curposition, so the AttentionResponse handler knows which entry to remove.
                curposition = position;
                JobfairItem item = mDataList.get(position);
                showDialog("删除中..");
                // The delete is sent as an attention request for the item's id; the local list
                // changes only when a response with code 0 arrives.
                HttpImpl.getInstance(getApplicationContext()).attention(0,
                        userid, item.getId(), 1, true);
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down reloads the first page: an empty marktime is sent, and isLoadMore
                // false makes the response replace the list.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).showApplicantList(userid, "", 1,
                        "", REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Scroll loading sends the current marktime so the server returns the following
                // page, which is appended.
                isLoadMore = true;
                HttpImpl.getInstance(mContext).showApplicantList(userid, "", 1,
                        "", REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ends any running refresh animation before handling the tap.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Position 0 is the empty/error header, so rows are shifted by one: position 3
                // opens mDataList index 2.
                if (position != 0) {
                    clickPosition = position - 1;
                    JobfairItem item = mDataList.get(clickPosition);
                    Intent intent = new Intent(mContext, ResumeDetailsActivity.class);
                    intent.putExtra("aid", item.getId());
                    intent.putExtra("aname", item.getName());
                    // Request code 44 is matched in onActivityResult.
                    startActivityForResult(intent, 44);
                }

            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        createDialog("正在加载数据...");
        // First load: empty marktime, and isLoadMore is still false, so the response fills the
        // list from scratch.
        HttpImpl.getInstance(this).showApplicantList(userid, "", 1, "", REQUEST_NUM, "",
                true);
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
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 44:
                    // When the detail screen returns "refreash" true, the opened entry is removed
                    // locally by clickPosition and the list is not reloaded.
                    boolean refreash = data.getBooleanExtra("refreash", false);
                    if (refreash) {
                        mDataList.remove(clickPosition);
                        collectAdapter.update(mDataList);
                        if (mDataList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof ShowApplicantListResponse) {
            // The error layout is cleared on every list response and shown again only when the
            // code is not 0.
            errorLayout.setVisibility(View.GONE);
            hideProgressDialog();
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;
            if (response.getCode() == 0) {
                // A null or empty marktime is stored as "", so the next scroll load asks for the
                // first page again.
                marktime = TextUtils.isEmpty(response.getMarktime()) ? "" : response
                        .getMarktime();
                if (!isLoadMore) {// 不是上拉刷新则清空列表
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                // The accumulated count is compared with the response's num: with num 25 and pages
                // of 10, sizes 10 and 20 keep hasMoreData true, and the third page brings it to
                // 25, which sets it false.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    // The guide image appears once: only for a logged-in user whose guide flag is
                    // not yet set under "CollectPositionActivity". The flag is set right after
                    // showing it.
                    if (!TextUtils.isEmpty(XtManager.getInstance().getUserid()) &&
                            !MyGuidPreferences.activityIsGuided(CollectPeopleActivity.this, "CollectPositionActivity")) {
                        yindaoImg.setVisibility(View.VISIBLE);
                        MyGuidPreferences.setIsGuided(CollectPeopleActivity.this, "CollectPositionActivity");
                    }
                }
                collectAdapter.update(mDataList);
            } else {
                L.e(TAG, "获取收藏人才失败");
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            // Refresh completion and the more-data state are applied after both success and a
            // non-zero code.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);

        }

        if (event instanceof AttentionResponse) {
            hideDialog();
            AttentionResponse response = (AttentionResponse) event;
            switch (response.getCode()) {
                // Codes -1 and -2 only show a toast; any code other than -1, -2 or 0 just closes
                // the dialog.
                case -1:
                    T.showShort("删除收藏人才失败！");
                    break;
                case -2:
                    T.showShort("不能对自己发布的职位进行操作");
                    break;
                case 0:
                    // Removes the entry by curposition. If that empties the list, the next page is
                    // requested with the current marktime and isLoadMore true, so whatever remains
                    // is appended.
                    mDataList.remove(curposition);
                    collectAdapter.update(mDataList);
                    if (mDataList.isEmpty()) {
                        isLoadMore = true;
                        HttpImpl.getInstance(mContext).showApplicantList(userid,
                                "", 1, "", REQUEST_NUM, marktime, true);
                    }
                    break;
            }
        } else if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Type 8 is handled as a failed list load, with the same cleanup as a non-zero
                // response code.
                case 8:
                    L.e(TAG, "获取收藏人才失败");
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                // Type 16 is handled as a failed delete, so only the dialog and a toast are dealt
                // with.
                case 16:
                    hideDialog();
                    T.showShort("删除收藏人才失败！");
                    break;
            }
        }
    }
}
