/*
 * Shows a paged list of answer records for the job whose jobinfoid arrives in the fragment
 * arguments. Results come back as JobAnswerlistResponse or FailedEvent objects in
 * onEventMainThread. The view is inflated once in onCreate and reused, and initView wires up the
 * pull-to-refresh list. The first request is sent only when the page first becomes visible.
 * Pulling down sends an empty marktime and replaces the list, while pulling up sends the marktime
 * from the last response and appends to it. hasMoreData is recomputed on each successful response
 * and applied again in onResume.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InviteItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.JobAnswerlistResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.interview.InviteAdapter;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class AnswerRecordFragment extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private int type;
    private boolean isPrepared = false;
    private String userid = "";
    private String companyid = "";
    /**
     * Page size sent with every request, whether it is the first page, a refresh or a load-more.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful response. Only the pull-up request sends it;
     * the first page and pull-down requests send an empty string.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Set by the pull handlers before they send a request. The response handler reads it to decide
     * whether to clear mDataList first or append to it.
     */
    private boolean isLoadMore = false;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private InviteAdapter mAdapter;
    private ArrayList<InviteItem> mDataList = new ArrayList<>();
    private boolean isEditMode = false;
    private LinearLayout emptyLayout, editLayout;
    private TextView warnTxt1;
    private String jobinfoid = "";
    private String jobcontent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance with no parent, so every onCreateView call returns
        // this same view object.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_child_answer, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobinfoid = bundle.getString("jobinfoid", "");
            jobcontent = bundle.getString("jobcontent", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView, the reused view may still sit in the previous container. That
        // container's children are removed so the view has no parent before it is handed back,
        // because a view can only have one parent.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widgets are bound on a fresh start, or when state is being restored but initView has not
        // yet run on this instance.
        if (savedInstanceState == null || mPullListView == null) {
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPrepared) {
            // load data only the first time the page becomes visible
            isPrepared = true;
            initData();
        }
    }

    /**
     * Shows the progress dialog, which hideProgressDialog in onEventMainThread dismisses. It then
     * caches userid for the pull handlers and requests the first page with an empty marktime.
     */
    public void initData() {
        createDialog();
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid,2, REQUEST_NUM, "", true);
    }

    private void initView() {
        emptyLayout = (LinearLayout) mMainView.findViewById(R.id.layout_empty);
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);
        warnTxt1 = (TextView) mMainView.findViewById(R.id.warnTxt1);
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.answerlistview);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(true);
        // Scroll-triggered loading is off, so more pages load only through an explicit pull-up.
        mPullListView.setScrollLoadEnabled(false);
        mListView = mPullListView.getRefreshableView();
        // The adapter receives mDataList itself, and the response handler later passes the same
        // list to updateList.
        mAdapter = new InviteAdapter(getActivity(), 1, mDataList);
        mListView.setAdapter(mAdapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid,2, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid,2, REQUEST_NUM, marktime, true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any running refresh animation is stopped before leaving the screen. The size
                // check ignores clicks on positions that have no data item.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (mDataList != null && (mDataList.size() > position)) {
                    Intent intent = new Intent().setClass(getActivity(), ResumeDetailsActivity.class);
                    // ResumeDetailsActivity receives the record's user id as "aid" and the display
                    // name as "aname".
                    intent.putExtra("aid", mDataList.get(position).getUserid());
                    intent.putExtra("aname", mDataList.get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPullListView != null) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            // Restores the load-more state from the last response, since the list widget may have
            // been reset while the fragment was paused.
            mPullListView.setHasMoreData(hasMoreData);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is dismissed for every event this fragment receives, not only list responses.
        hideProgressDialog();
        if (event instanceof JobAnswerlistResponse) {
            JobAnswerlistResponse response = (JobAnswerlistResponse) event;
            if (response.getCode() == 0) {
                    // The cursor is stored before the list is rebuilt, so the next pull-up
                    // continues after this page.
                    marktime = response.getMarktime();
                    if (!isLoadMore) {
                        mDataList.clear();
                    }
                    ArrayList<InviteItem> list = response.getList();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            mDataList.add(list.get(i));
                        }
                    }
                    // The response's num is compared with the accumulated list size. For example,
                    // with num 25 and pages of 10, sizes 10 and 20 leave more data, and 25 ends
                    // paging.
                    if (mDataList.size() >= response.getNum()) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }

                    if (mDataList.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        warnTxt1.setText("暂无答题记录，下拉刷新试试");
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The argument value is kept unless the server sends non-empty job content.
                    if (!TextUtils.isEmpty(response.getJobcontent())){
                        jobcontent = response.getJobcontent();
                    }
                    mAdapter.updateList(jobcontent,mDataList);
            }
            // Refresh indicators are completed for every list response, including those with a
            // non-zero code, which leave the list unchanged.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only this failure type is handled here. The existing list is kept, but the empty
                // layout with an error message is shown over it, and hasMoreData keeps its value
                // from the last success.
                case 136:
                    T.showShort("获取答题记录失败！");
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTxt1.setText("数据异常，下拉刷新试试");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
            }
        }
    }

}
