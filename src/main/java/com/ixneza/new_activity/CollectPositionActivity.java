/*
 * Shows the user's collected job positions in a pull-to-refresh swipe list, lets the user remove
 * one by swiping, and opens a job's details on tap. Requests go out through HttpImpl, and their
 * results come back as objects passed to onEventMainThread. That method updates mDataList and
 * pushes a copy into CollectPositionAdapter through updata. Paging is cursor based: the first page
 * is requested with an empty marktime, each later page sends the marktime returned by the previous
 * response, and isLoadMore decides whether results replace or extend the list. A swipe delete
 * records the row index in curposition and removes the row only when a successful
 * AttentionResponse arrives.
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
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

/**
 * 收藏的职位
 *
 */
public class CollectPositionActivity extends BaseActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private String TAG = CollectPositionActivity.class.getSimpleName();
    private Context mContext;
    private PullToRefreshSwipListView mPullListView;
    /**
     * Rows backing the list, in the order received; the adapter holds its own copy, so each change
     * here needs a collectAdapter.updata call before it shows.
     */
    private ArrayList<GetJobItem> mDataList = new ArrayList<>();
    private SwipeMenuListView mListView;
    private CollectPositionAdapter collectAdapter;
    private View emptyLayout, errorLayout, emptyView;
    private TextView tipTxt, positionlinkTxt, moreTxt;
    private ImageView tipImg;
    /**
     * Page size sent with every getJobList request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful list response; the initial load and pull-down
     * send an empty value instead to start from the first page.
     */
    private String marktime = "";
    /**
     * Whether the footer offers more rows; recomputed on each successful list response and
     * reapplied unchanged when a list load fails.
     */
    private boolean hasMoreData = false;
    /**
     * True while a pull-up page is requested, so its response is appended; false makes the next
     * list response replace mDataList.
     */
    private boolean isLoadMore = false;
    /**
     * Index into mDataList of the row whose delete was last requested; -1 until a swipe delete
     * starts, so a success response before that removes nothing.
     */
    private int curposition = -1;
    private String userid;
    private ImageView yindaoImg;
    /**
     * Data index (list position minus the header row) of the job last opened, removed if the
     * details screen returns a true refreash extra.
     */
    private int clickPosition = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);
        mContext = this;
        // initData sets userid and fires the first list request before the views are built; the
        // response is handled in onEventMainThread, which uses those views.
        initData();
        initView();
    }

    private void initView() {
        RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.titlebar);
        titlelayout.setBackgroundResource(R.color.color_393a3e);
        findViewById(R.id.backButton).setOnClickListener(this);
        ImageView backTv = (ImageView) findViewById(R.id.backTv);
        backTv.setImageResource(R.drawable.return_white_icon);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("收藏职位");
        // The empty and error hints sit in one view added as a list header, so position 0 of the
        // list is always this header and data rows start at 1.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有收藏的职位，去");
        positionlinkTxt = (TextView) emptyView.findViewById(R.id.positionlinkTxt);
        positionlinkTxt.setOnClickListener(this);
        positionlinkTxt.setText("职位列表");
        moreTxt = (TextView) emptyView.findViewById(R.id.moreTxt);
        moreTxt.setText("看看吧");
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.n_collect_bg);
        yindaoImg = (ImageView) findViewById(R.id.yindaoImageView);
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mPullListView);
        mListView = mPullListView.getRefreshableView();
        mListView.addHeaderView(emptyView);
        collectAdapter = new CollectPositionAdapter(this);
        mListView.setAdapter(collectAdapter);
        // More rows load by scrolling to the bottom, not by pulling up, while pull-down reloads
        // from the start; the footer starts with no more data until a response says otherwise.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Any other view type gets an empty menu, so those rows have nothing to swipe to.
                switch (menu.getViewType()) {
                    // create delete menu for types 0 and 1
                    case 0:
                    case 1:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                        deleteItem.setBackground(R.color.color_f0f0f0);
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(CollectPositionActivity.this,
                                R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Saved so the AttentionResponse handler knows which row to drop; the row stays
                // visible until the server answers with code 0.
                curposition = position;
                GetJobItem getjobitem = mDataList.get(position);
                showDialog("删除中..");
                HttpImpl.getInstance(mContext).attention(1, userid, getjobitem.getId(), 1, true);
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down restarts paging: an empty marktime and isLoadMore false make the
                // response replace the whole list.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up sends the stored marktime so the request continues after the last page
                // received, and the response is appended.
                isLoadMore = true;
                HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops any refresh indicator still running before the details screen opens.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Position 0 is the hint header, so it is ignored and data rows are shifted by
                // one: list position 3 maps to mDataList index 2.
                if (position != 0) {
                    clickPosition = position - 1;
                    GetJobItem getJobItem = (GetJobItem) mDataList.get(clickPosition);

                    Intent intent = new Intent(mContext, JobDetailsActivity.class);
                    intent.putExtra("jobname", getJobItem.getJobcontent());
                    intent.putExtra("jobinfoid", getJobItem.getId());
                    // Request code 44 is matched in onActivityResult to learn whether this row
                    // should be removed.
                    startActivityForResult(intent, 44);
                }
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        createDialog("正在加载数据...");
        // First page: an empty marktime with isLoadMore still false, so the response fills the
        // list from scratch.
        HttpImpl.getInstance(this).getJobList(userid, 1, "", REQUEST_NUM, "", true);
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
                    // Only a result with a true refreash extra removes the opened row, and the
                    // empty hint appears if no rows are left.
                    boolean refreash = data.getBooleanExtra("refreash", false);
                    if (refreash) {
                        mDataList.remove(clickPosition);
                        collectAdapter.updata(mDataList);
                        if (mDataList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onEventMainThread(Object object) {
        // After the base class handles the event, each response type is matched by instanceof;
        // objects of other types change nothing here.
        super.onEventMainThread(object);
        if (object instanceof GetJobListResponse) {
            // Any list response, even with a non-zero code, hides the error hint and the loading
            // dialog before its code is checked.
            errorLayout.setVisibility(View.GONE);
            hideProgressDialog();
            GetJobListResponse getJobListResponse = (GetJobListResponse) object;
            if (getJobListResponse.getCode() == 0) {
                // Code 0 is success; the new cursor is stored first so the next pull-up continues
                // after this page.
                marktime = getJobListResponse.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                // A null list is treated as an empty page, leaving mDataList cleared or as it was.
                if (getJobListResponse.getList() != null) {
                    mDataList.addAll(getJobListResponse.getList());
                }
                // getNum is compared with the rows held so far, so it acts as a total count: with
                // num 25 and pages of 10, sizes 10 and 20 leave hasMoreData true and 25 sets it
                // false.
                if (mDataList.size() >= getJobListResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    // The guide image appears on a non-empty result for a user with an id, only
                    // until MyGuidPreferences marks this screen as guided; the mark is saved at
                    // once, so later loads skip it.
                    if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())
                            && !MyGuidPreferences.activityIsGuided(this, "CollectPositionActivity")) {
                        yindaoImg.setVisibility(View.VISIBLE);
                        MyGuidPreferences.setIsGuided(this, "CollectPositionActivity");
                    }
                }
                collectAdapter.updata(mDataList);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            // Both refresh indicators are stopped whatever the outcome, since either pull
            // direction may have started this request.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);

        }

        // Delete result: codes -2 and -1 only show a message, code 0 removes the pending row, and
        // any other code just dismisses the dialog.
        if (object instanceof AttentionResponse) {
            hideDialog();
            AttentionResponse response = (AttentionResponse) object;
            switch (response.getCode()) {
                case -2:
                    T.showShort(mContext, "不能对自己发布的职位进行操作");
                    break;
                case -1:
                    T.showShort(mContext, "删除收藏职位失败！");
                    break;
                case 0:
                    T.showShort(mContext, "删除收藏职位！");
                    // Acts only once a swipe delete has recorded a row; that row leaves mDataList
                    // and the adapter copy is refreshed.
                    if (curposition != -1) {
                        mDataList.remove(curposition);
                        collectAdapter.updata(mDataList);
                        // 删除后列表为空则重新加载
                        if (mDataList.isEmpty()) {
                            // Resetting isLoadMore makes the reload replace the list, and the
                            // empty marktime asks for the first page.
                            isLoadMore = false;
                            HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, "", true);
                        }
                    }

                    break;
            }
        } else if (object instanceof FailedEvent) {
            FailedEvent event = (FailedEvent) object;
            int type = event.getType();
            switch (type) {
                // Type 10 is handled as a failed list load: the error hint shows, the refresh
                // indicators stop, and the previous hasMoreData is kept.
                case 10:
                    hideProgressDialog();
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                // Type 16 is handled as a failed delete; the row stays in the list.
                case 16:
                    hideDialog();
                    T.showShort(mContext, "删除收藏职位失败！");
                    break;
            }

        }
    }

}
