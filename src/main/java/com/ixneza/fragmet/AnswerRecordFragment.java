/*
 * Shows the answer records for one job, identified by the jobinfoid argument, as a pull-to-refresh
 * list whose rows open ResumeDetailsActivity for the tapped user. Requests go out through
 * HttpImpl.getJobanswerList and results come back as events to onEventMainThread, which fills
 * mDataList and hands it to the adapter. The view is inflated once in onCreate and reused by
 * onCreateView, widgets are bound in initView, and the first fetch waits until the fragment
 * becomes visible. Paging uses marktime as a cursor: pull-down sends an empty cursor and replaces
 * the list, and pull-up sends the last cursor and appends.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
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

import com.ixneza.adpter.InviteAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InviteItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.network.protocol.response.JobAnswerlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class AnswerRecordFragment extends BaseFragment implements View.OnClickListener {

    private View mMainView;
    /**
     * Set on first visibility so initData runs once per fragment instance, not on each later
     * visibility change.
     */
    private boolean isPrepared = false;

    private String userid = "";
    private String companyid = "";
    private int REQUEST_NUM = 10;
    /**
     * Cursor taken from the last successful response; an empty value requests the first page.
     */
    private String marktime = "";

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private InviteAdapter mAdapter;

    private int type;
    private LinearLayout emptyLayout;
    private TextView warnTxt1;

    /**
     * Derived from the response's total count and reapplied to the list footer in onResume and
     * after each response.
     */
    private boolean hasMoreData = false;
    /**
     * Set by the pull handlers before each request so the response handler knows whether to append
     * or replace.
     */
    private boolean isLoadMore = false;
    private ArrayList<InviteItem> mDataList = new ArrayList<InviteItem>();

    public AnswerRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, before onCreateView, lets the same view object and its bound widgets and
        // adapter survive view recreation.
        mMainView = this
                .getActivity()
                .getLayoutInflater()
                .inflate(R.layout.fragment_child_answer, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobinfoid = bundle.getString("jobinfoid", "");
            jobcontent = bundle.getString("jobcontent", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view can still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so the old parent is emptied first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds widgets on a fresh start, or when restored state exists but the widgets were never
        // bound.
        if (savedInstanceState == null || mPullListView == null) {
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 首次可见时才加载数据
        if (isVisibleToUser && !isPrepared) {
            isPrepared = true;
            initData();
        }
    }

    public void initData() {
        // The progress dialog opened here is closed in onEventMainThread when any event arrives.
        createDialog();
        userid = XtManager.getInstance().getUserid();
        // An empty cursor requests the first page, the same request pull-down refresh sends.
        HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
    }

    private LinearLayout editLayout;
    private boolean isEditMode = false;
    private String jobinfoid = "";
    private String jobcontent = "";

    private void initView() {
        emptyLayout = (LinearLayout) mMainView.findViewById(R.id.noPositionLayout);
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);
        warnTxt1 = (TextView) mMainView.findViewById(R.id.warnTxt1);
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.answerlistview);
        // 设置pulltorefreshListView模式
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new InviteAdapter(getActivity(), 1, mDataList);
        // 设置adapter
        mListView.setAdapter(mAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
                isLoadMore = true;
                HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid, 2, REQUEST_NUM, marktime, true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stops any running refresh indicator before leaving for the detail screen.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Ignores taps on positions past the loaded data.
                if (mDataList == null || mDataList.size() <= position) {
                    return;
                }
                Intent intent = new Intent().setClass(getActivity(), ResumeDetailsActivity.class);
                intent.putExtra("aid", mDataList.get(position).getUserid());
                intent.putExtra("aname", mDataList.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is null until initView has run; resuming restores the indicators and footer
        // state after returning from another screen.
        if (mPullListView != null) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
        }
    }

    @Override
    public void onEventMainThread(Object e) {
        super.onEventMainThread(e);
        // Runs for every event, not only the ones handled below.
        hideProgressDialog();
        //答题记录
        if (e instanceof JobAnswerlistResponse) {
            JobAnswerlistResponse rsp = (JobAnswerlistResponse) e;
            // A non-zero code leaves the list unchanged but still falls through to stop the
            // refresh indicators below.
            if (rsp.getCode() == 0) {
                marktime = rsp.getMarktime();
                // Replaces the list on first load or pull-down and appends on pull-up.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<InviteItem> list = rsp.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // Compares the loaded count with the total from getNum: with a total of 25, pages
                // of 10 give 10 and 20 (more data) and then 25 (no more).
                if (mDataList.size() >= rsp.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                //空视图
                if (mDataList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTxt1.setText("暂无答题记录，下拉刷新试试");
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Keeps the job text from the arguments or an earlier response when this response
                // carries none.
                if (!TextUtils.isEmpty(rsp.getJobcontent())) {
                    jobcontent = rsp.getJobcontent();
                }
                mAdapter.updateList(jobcontent, mDataList);
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (e instanceof FailedEvent) {
            // Only the type handled below affects this screen; other failure types are ignored.
            int type = ((FailedEvent) e).getType();
            switch (type) {
                //答题记录获取失败
                case 136:
                    T.showShort("获取答题记录失败！");
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTxt1.setText("数据异常，下拉刷新试试");
                    // Reuses the previous hasMoreData, since a failed request says nothing new
                    // about paging.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                default:
                    break;
            }
        }
    }
}
