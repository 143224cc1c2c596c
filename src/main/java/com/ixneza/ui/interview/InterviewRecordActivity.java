/*
 * Lists interview records for the logged-in user, page by page. Identity 0 is treated as an
 * applicant; every other identity loads interviewer records. Requests go through HttpImpl with a
 * page size and an offset. Responses arrive in onEventMainThread as GetInterviewRecordResponse or
 * FailedEvent, where they replace or extend mDataList and update the adapter. Pulling down reloads
 * from offset 0 and scrolling to the end loads the next page. Tapping a row routes by identity and
 * record status to chat, report editing or report details. Results from those screens trigger a
 * reload or clear the highlighted record.
 */
package com.ixneza.ui.interview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InterviewRecordItem;
import com.ixneza.event.RefreshEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewRecordResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.interviewer.EditInterviewReportActivity;
import com.ixneza.ui.interviewer.ReportDetailsActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

/**
 * 测评记录 类说明
 */
public class InterviewRecordActivity extends BaseActivity implements View.OnClickListener, InterviewRecordAdapter.ReportListener {
    private final String TAG = "InterviewRecordActivity";
    /**
     * The page size sent with each request. It is also the threshold for deciding whether another
     * page exists.
     */
    private static int REQUEST_NUM = 10;
    private CustomTitleBar mTitleBar;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private InterviewRecordAdapter mAdapter;
    private ArrayList<InterviewRecordItem> mDataList = new ArrayList<InterviewRecordItem>();
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    /**
     * offset is always derived from pageNum, which counts from 1, as (pageNum - 1) * REQUEST_NUM.
     */
    private int offset = 0;
    private int pageNum = 1;
    private LoadingView loadingView;
    private String userid;
    private int identityInt = 0; //标识：0、求职者  2、面试官
    /**
     * The record id taken from the "recordid" extra, which the adapter uses to mark one row. It is
     * cleared once the chat screen returns.
     */
    private String hintRecordId;

    private View emptyView, emptyLayout, errorLayout;
    private ImageView emptyImageView;
    private TextView emptyTxt1, emptyTxt2, errorTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);

        createDialog();
        identityInt = XtManager.getInstance().getLoginIdentity(InterviewRecordActivity.this);
        if (identityInt == 0) {
            userid = XtManager.getInstance().getUserid();
            // The first page is requested before the views are set up, with the user id for
            // applicants and the interviewer id otherwise.
            HttpImpl.getInstance(this).getUserInterviewRecords(userid, REQUEST_NUM, offset, true);
        } else {
            userid = XtManager.getInstance().getInterviewId();
            HttpImpl.getInstance(this).getInterviewerRecords(userid,REQUEST_NUM,offset,true);
        }
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Read before initView so the adapter can be given it when it is created.
            hintRecordId = mBundle.getString("recordid");
        }
        initView();
    }

    private void initView() {
        mTitleBar = (CustomTitleBar) findViewById(R.id.titleBar);
        mTitleBar.setTitle("测评记录");
        mTitleBar.setLeftClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.pull_swipelistview);
        mListView = mPullListView.getRefreshableView();
        // Must run after mListView is assigned, because it adds the empty view as a footer of that
        // list.
        addEmptyView();
        mAdapter = new InterviewRecordAdapter(InterviewRecordActivity.this, identityInt);
        mAdapter.setReportListener(this);
        if (!TextUtils.isEmpty(hintRecordId)) {
            mAdapter.setHintRecordId(hintRecordId);
        }
        mListView.setAdapter(mAdapter);

        mPullListView.setPullLoadEnabled(false);
        // Loading more is triggered by scrolling to the end, not by a pull-up gesture.
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);

        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        // Starts with no more data; the first response sets the real value.
        mPullListView.setHasMoreData(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = false;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = true;
                refreshData();
            }
        });
    }

    private void addEmptyView() {
        emptyView = LayoutInflater.from(InterviewRecordActivity.this).inflate(R.layout.list_empty_layout, null);
        emptyLayout = emptyView.findViewById(R.id.empty_layout);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.emptyImg);
        emptyTxt1 = (TextView) emptyView.findViewById(R.id.emptyTxt1);
        emptyTxt2 = (TextView) emptyView.findViewById(R.id.emptyTxt2);
        emptyTxt1.setText(R.string.interview_record);
        if (identityInt == 0) {
            emptyImageView.setBackgroundResource(R.drawable.icon_empty_record);
            emptyTxt2.setText(R.string.applicant_record_empty);
        } else {
            emptyImageView.setBackgroundResource(R.drawable.icon_interview_empty);
            emptyTxt2.setText(R.string.interviewer_record_empty);
        }
        // As a footer, the empty view is always part of the list. Only its inner emptyLayout is
        // shown or hidden once a response has arrived.
        mListView.addFooterView(emptyView);
    }

    /**
     * Loading more moves pageNum from 1 to 2 and the offset to 10, then to 3 and 20. A refresh
     * resets the offset to 0 and pageNum to 1.
     */
    private void refreshData() {
        if (isLoadMore) {
            pageNum++;
            offset = (pageNum - 1) * REQUEST_NUM;
        } else {
            offset = 0;
            pageNum = 1;
        }
        if (identityInt == 0) {
            HttpImpl.getInstance(this).getUserInterviewRecords(userid, REQUEST_NUM, offset, true);
        } else {
            HttpImpl.getInstance(this).getInterviewerRecords(userid,REQUEST_NUM,offset,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Every event, related to this screen or not, hides the dialog and the loading view.
        hideProgressDialog();
        loadingView.setVisibility(View.GONE);
        /* 刷新事件 */
        if (event instanceof RefreshEvent) {
            RefreshEvent event1 = (RefreshEvent) event;
            String msgType = event1.eventType;
            L.i(TAG, "RefreshEvent type =" + msgType);
            // Only the event types "101" and "201" reload the first page.
            if (!TextUtils.isEmpty(msgType) && (msgType.equals("101") || msgType.equals("201"))) {
                isLoadMore = false;
                refreshData();
            }
        }

        if (event instanceof GetInterviewRecordResponse) {
            GetInterviewRecordResponse response = (GetInterviewRecordResponse) event;

            if (response.getCode() == 0) {
                // A refresh replaces the list and a load-more appends to it. The list is cleared
                // before the new items are checked, so an empty refresh leaves the list empty.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<InterviewRecordItem> list = response.getList();
                if (list != null) {
                    if (list.isEmpty()) {
                        hasMoreData = false;    //没返回数据
                    } else {
                        // With a page size of 10, 7 items mean the last page. Exactly 10 items
                        // count as more, even if the next request then comes back empty.
                        if (list.size() < REQUEST_NUM) {    //返回少于请求条数  没有更多了
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        mDataList.addAll(response.getList());
                    }
                }
                // The adapter is given the same list object on each update.
                mAdapter.updateList(mDataList);

                if (mDataList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else if (isLoadMore) {
                // A failed load-more steps pageNum back so the next scroll requests the same page
                // again. The offset is recomputed from pageNum at that point.
                pageNum--;
            }
            // Both completion calls are made because this handler does not track which gesture
            // started the request.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            FailedEvent evt = (FailedEvent) event;
            switch (evt.getType()) {
                // Only failure type 211 is handled here; other failure types leave the refresh
                // state as it is.
                case 211:
                    T.showShort("获取面试记录异常！");
                    if (isLoadMore) {
                        pageNum--;
                    }
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;

            }
        }
    }

    @Override
    public void reportItemClickListener(int position) {
        // Positions past the data, such as a footer, are ignored.
        if (position < mDataList.size()) {
            InterviewRecordItem item = mDataList.get(position);
            String recordid = item.getId();
            int status = item.getStatus();
            L.i(TAG, "面试状态 status =" + status);

            // Status 2 and statuses above 7 do nothing for either identity.
            if (status == 2) {
                return;
            }

            if (status > 7) {
                return;
            }

            // An applicant goes to chat for statuses 0, 1, 3 and 4, and to report details for 5 to
            // 7. An interviewer goes to chat below 4, to report editing at 4, and to report
            // details for 5 to 7. Identities other than 0 and 2 do nothing on click.
            if (identityInt == 0) {    //求职者
                if (status < 5) {
                    toChatActivity(item);
                } else {
                    toReportDetailActivity(recordid);
                }
            } else if (identityInt == 2) { //面试官
                if (status < 4) {
                    toChatActivity(item);
                } else if (status == 4) {
                    // 跳转到编辑报告页面   name:用户昵称    jobName:工作名称
                    toEditReportActivity(recordid, item.getName(), item.getJob(), item.getPhoto());
                } else {    //其余状态 直接跳转到报告详情
                    toReportDetailActivity(recordid);
                }
            }
        }
    }

    private void toChatActivity(InterviewRecordItem item) {
        // The flag describes the other party: 1 when the current user is an applicant, whose chat
        // partner is the interviewer.
        int isinterviewer;
        if (identityInt == 0) {
            isinterviewer = 1;
        } else {
            isinterviewer = 0;
        }
        // Builds the partner info as JSON text with sex fixed at 1 and an empty imgurl when there
        // is no photo. An applicant chatting with a partner named A would send
        // {"name":"A","imgurl":"","sex":1,"isinterviewer":"1"}.
        String toInfo = "{\"name\":\"" + item.getName() + "\",\"imgurl\":\"" +
                (TextUtils.isEmpty(item.getPhoto()) ? "" : item.getPhoto()) + "\",\"sex\":" + 1 + ",\"isinterviewer\":\"" + isinterviewer + "\"}";

        String toChatUserid = item.getUserid();
        toInterviewChat(InterviewRecordActivity.this, toChatUserid, toInfo, item.getId(), false, item.getStatus(), 0, item.getJob());
    }

    private void toEditReportActivity(String recordid, String applicantName, String jobName, String imgurl) {
        Intent intent = new Intent(InterviewRecordActivity.this, EditInterviewReportActivity.class);
        intent.putExtra("recordid", recordid);
        intent.putExtra("applicantName", applicantName);
        intent.putExtra("jobName", jobName);
        intent.putExtra("imgurl", imgurl);
        // Request code 101 is matched in onActivityResult, which reloads when the editor returns
        // isUpdate set to true.
        startActivityForResult(intent, 101);
    }

    private void toReportDetailActivity(String recordid) {
        Intent intent = new Intent(InterviewRecordActivity.this, ReportDetailsActivity.class);
        intent.putExtra("recordid", recordid);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and a data intent are acted on.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 101) {
                boolean isUpdate = data.getBooleanExtra("isUpdate", false);
                if (isUpdate) {
                    isLoadMore = false;
                    refreshData();
                }
            } else if (requestCode == INTERVIEW_CHAT) {
                if (!TextUtils.isEmpty(hintRecordId)) {  //需要去掉提示气泡
                    L.i(TAG, "remove hintRecordId =" + hintRecordId);
                    hintRecordId = "";
                    mAdapter.setHintRecordId(hintRecordId);
                    mAdapter.notifyDataSetChanged();
                } else {
                    isLoadMore = false;
                    refreshData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button is routed here because setLeftClickListener(this) was
            // set in initView.
            case R.id.left_button:
                finish();
                break;
        }
    }
}
