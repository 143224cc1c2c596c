/*
 * Shows the interview live list as a paged, pull-to-refresh list. onCreate inflates the layout
 * once and sends the first request. onCreateView reattaches that same view and binds the widgets,
 * and every server answer comes back through onEventMainThread. A response either replaces
 * mDataList (first load or pull-down) or is appended to it (scroll load, flagged by isLoadMore).
 * It also saves marktime as the cursor for the next page and derives hasMoreData from the total
 * count. Tapping a row opens the detail screen for that item.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixneza.ui.interview.InterviewLiveDetailActivity;
import com.ixneza.adpter_new.InterviewLiveAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.ElistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GeteinterviewlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试直播列表
 */
public class InterviewListFragment extends BaseFragment {
    private View mMainView;
    private InterviewLiveAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared on a fresh load and extended on load more.
     */
    private List<ElistItem> mDataList = new ArrayList<>();
    private String userid = "";
    private PullToRefreshListView mPullListView;// 下拉刷新
    private ListView mListView;
    private int REQUEST_NUM = 10;// 每次获取的数量
    private RelativeLayout emptyLayout;
    /**
     * Paging cursor returned by the server; pull-up sends it back so the next page follows the
     * last one, while a fresh load sends an empty string instead.
     */
    private String marktime = "";
    /**
     * Kept between responses so onResume and failures can restore the footer state.
     */
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;// 是否加载更多数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_interview_child, null);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // mMainView is created once in onCreate and returned on every view creation, so a
        // container that still holds it from an earlier creation has its children removed first; a
        // view with a parent cannot be added to another one.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        // Widgets are bound here, after onCreate has already sent the first request.
        initView();

        return mMainView;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Stops any refresh animation left running and reapplies the footer's more-data state when
        // the screen comes back.
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(hasMoreData);
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        // The dialog opened here is closed in onEventMainThread, which calls hideProgressDialog
        // for every event it receives.
        createDialog();
        // 获取面试直播列表
        HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, "", 0, true);

    }

    private void initView() {
        emptyLayout = (RelativeLayout) mMainView
                .findViewById(R.id.nolive_r);

        mPullListView = (PullToRefreshListView) mMainView
                .findViewById(R.id.liveListview);
        mPullListView.setPullRefreshEnabled(true);
        // Manual pull-up is off and scroll loading is on, so reaching the end of the list triggers
        // onPullUpToRefresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();

        mAdapter = new InterviewLiveAdapter(getActivity(),
                mDataList);
        mListView.setAdapter(mAdapter);

        // 下拉刷新的监听器
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 重置，并显示最新时间
                        isLoadMore = false;
                        // 获取面试直播列表
                        HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, "", 0, true);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Set before the request so the response handler appends rows instead of
                        // clearing them.
                        isLoadMore = true;
                        HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, marktime, 0, true);
                    }
                });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                // Ends both refresh indicators before leaving, so they are not still spinning when
                // the user returns.
                mPullListView.onPullUpRefreshComplete();// 上拉结束
                mPullListView.onPullDownRefreshComplete();// 下拉结束

                // Position i indexes mDataList directly, so the row order must match the list
                // order.
                ElistItem item = mDataList.get(i);

                final Intent intent = new Intent().setClass(
                        getActivity(),
                        InterviewLiveDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putString("id",item.getId());
                bd.putString("mid",item.getMid());
                bd.putString("name",item.getName());
                intent.putExtras(bd);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if(event instanceof GeteinterviewlistResponse){
            GeteinterviewlistResponse mResponse = (GeteinterviewlistResponse) event;
            if(mResponse.getCode() == 0){

                // Visibility follows only the size of the page just received.
                if(mResponse.getList().size() > 0){
                    mListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // Saved before merging so the next pull-up continues from this response.
                marktime = mResponse.getMarktime();

                if (!isLoadMore) {
                    mDataList.clear();
                }
                List<ElistItem> list = mResponse.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }

                // 判断是否有下一页
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                // The adapter gets the merged list and is then told to redraw.
                mAdapter.updata(mDataList);
                mAdapter.notifyDataSetChanged();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);

            }

        }

        // Refresh indicators are reset for any failure type; only type 79 also shows the error
        // toast.
        if (event instanceof FailedEvent) {
            mPullListView.setHasMoreData(hasMoreData);
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 79:
                    T.showShort("获取面试直播列表失败！");
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
