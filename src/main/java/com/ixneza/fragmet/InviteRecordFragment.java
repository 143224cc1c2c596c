/*
 * Lists the invitation records for one job in a pull-to-refresh list that loads page by page.
 * onCreate reads the job id and job text from the arguments and, only when arguments exist, sends
 * the first request. onActivityCreated binds the widgets after onCreateView has returned the
 * reused layout. Each response arrives in onEventMainThread. There it replaces or extends
 * mDataList depending on isLoadMore, stores marktime as the next-page cursor, sets hasMoreData and
 * the empty view, and hands the job text and rows to the adapter. Tapping a row opens the
 * invitee's resume details.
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

import com.ixneza.adpter.InviteAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InviteItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.network.protocol.response.JobInviteListResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class InviteRecordFragment extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private PullToRefreshListView mPullListView; // 下拉刷新
    private ListView mListView;

    private InviteAdapter mAdapter;
    private LinearLayout emptyLayout, editLayout;

    private boolean isPrepared = false;
    private String userid = "";// 登录用户id
    private String companyid = "";
    private int REQUEST_NUM = 10;// 每次获取的数量
    private String marktime = "";
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;// 是否加载更多数据
    /**
     * Rows shown by the adapter; cleared on a fresh load and extended on load more.
     */
    private ArrayList<InviteItem> mDataList = new ArrayList<InviteItem>();
    /**
     * Job text shown along with the rows. It starts from the arguments and is replaced by any
     * non-empty value a response carries.
     */
    private String jobcontent;
    // 是否是编辑模式
    private boolean isEditMode = false;

    private int type;
    private String jobinfoid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_child_answer, null);
        Bundle bundle = getArguments();
        // Without arguments nothing is requested, and jobinfoid stays an empty string.
        if (bundle != null) {
            // jobinfoid是职位id
            jobinfoid = bundle.getString("jobinfoid", "");
            jobcontent = bundle.getString("jobcontent", "");

            // The request goes out before any view exists; the response handler then relies on the
            // views bound in onActivityCreated.
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mMainView is inflated once and returned on each creation, so a container still holding
        // it gives it up first.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }

        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound on a fresh start and whenever they are not bound yet, such as after a
        // state restore, so responses always find them.
        if (savedInstanceState == null || mPullListView == null) {
            // Looks up the widgets, builds the adapter over mDataList, and attaches the refresh
            // and click listeners.
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initData() {
        createDialog();
        userid = XtManager.getInstance().getUserid();

        // Every request from this fragment passes the literal 2 and REQUEST_NUM rows per page. An
        // empty marktime asks for the first page.
        HttpImpl.getInstance(getActivity()).getJobinviteList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
    }

    private void initView() {
        emptyLayout = (LinearLayout) mMainView.findViewById(R.id.noPositionLayout);
        editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
        mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);

        mPullListView = (PullToRefreshListView) mMainView
                .findViewById(R.id.answerlistview);
        mPullListView.setPullRefreshEnabled(true);
        // Here loading more needs a manual pull-up at the end of the list; scroll-triggered
        // loading is off.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);

        mListView = mPullListView.getRefreshableView();

        mAdapter = new InviteAdapter(getActivity(),
                0, mDataList);
        mListView.setAdapter(mAdapter);
        // 下拉刷新的监听器
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 重置，并显示最新时间
                        isLoadMore = false;
                        // Same request as initData but without opening the progress dialog, since
                        // the pull indicator already shows progress.
                        HttpImpl.getInstance(getActivity()).getJobinviteList(
                                userid,
                                jobinfoid,
                                2,
                                REQUEST_NUM, "", true);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Set before the request so the response handler appends instead of
                        // clearing.
                        isLoadMore = true;
                        // 从上次的时间戳继续加载
                        HttpImpl.getInstance(getActivity()).getJobinviteList(
                                userid,
                                jobinfoid,
                                2,
                                REQUEST_NUM, marktime, true);
                    }
                });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Stops both refresh indicators before opening the next screen.
                mPullListView.onPullUpRefreshComplete();// 上拉结束
                mPullListView.onPullDownRefreshComplete();// 下拉结束

                // A click position outside mDataList does nothing instead of throwing.
                if (mDataList != null && mDataList.size() > i) {
                    Intent intent = new Intent().setClass(
                            getActivity(),
                            ResumeDetailsActivity.class);
                    // The row's user id and name are passed as aid and aname.
                    intent.putExtra("aid", mDataList.get(i).getUserid());
                    intent.putExtra("aname", mDataList.get(i).getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the indicator reset when the views have not been bound yet.
        if (mPullListView != null) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancalBtn: {
                isEditMode = false;
                editLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is hidden for every event, including events this fragment does not handle.
        hideProgressDialog();
        if (event instanceof JobInviteListResponse) {
            JobInviteListResponse response = (JobInviteListResponse) event;
            if (response.getCode() == 0) {

                // Stored before merging, so the next pull-up asks for the page after this one.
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

                // 判断是否有下一页
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                // The empty view follows the whole accumulated list, so a load-more page with no
                // rows keeps the earlier rows visible.
                if (mDataList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                // An empty job text in the response keeps the previous value.
                if (!TextUtils.isEmpty(response.getJobcontent())) {
                    jobcontent = response.getJobcontent();
                }
                mAdapter.updateList(jobcontent, mDataList);
            }
            // Indicators stop for any response code, including unsuccessful ones.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only failure type 134 is handled here: it shows a toast and stops both refresh
                // indicators.
                case 134:
                    T.showShort("获取邀请记录失败！");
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
