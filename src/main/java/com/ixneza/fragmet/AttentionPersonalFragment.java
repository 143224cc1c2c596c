/*
 * Shows a pull-to-refresh swipe list of applicant entries, loaded page by page with
 * showApplicantList into mDataList. The first request does not come from the lifecycle;
 * setUserVisibleHint sends it the first time the fragment becomes visible, while onActivityCreated
 * only wires the views through initView. Replies arrive in onEventMainThread as
 * ShowApplicantListResponse, AttentionResponse or FailedEvent, and they fill or trim the list,
 * switch the loading view and close the refresh indicators. Swiping a row sends an attention
 * request whose success removes the row saved in curposition. Opening a row in
 * ApplicantDetailsActivity can remove it on return.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.adpter.AttentionPersonalAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

/**
 * 我关注的人
 */
public class AttentionPersonalFragment extends BaseFragment {
    public static int JOBDETAILS = 2;
    private View mMainView;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private AttentionPersonalAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView; each change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
    private int REQUEST_NUM = 10;
    /**
     * Mark time from the last successful reply; pull-up sends it back with the next request, while
     * pull-down sends an empty one.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    private String userid;
    /**
     * False makes the next successful reply replace mDataList. The handler sets it true after
     * clearing, so later replies append until a pull-down resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Set once the first load has been sent, so later visibility changes send no request; after
     * that only a pull gesture asks for data again.
     */
    private boolean isPrepared = false;
    private LoadingView loadingView;
    /**
     * True until the first list reply or list failure is handled; only then does a failure fill
     * the screen with the error message, and later failures toast instead.
     */
    private boolean isFirst = true;
    /**
     * Row whose swipe item was tapped; a successful AttentionResponse removes this index.
     */
    private int curposition = 0;
    /**
     * Row last opened in ApplicantDetailsActivity; onActivityResult removes this index when that
     * screen asks for a refresh.
     */
    private int itemposition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once and kept, so onCreateView can return the same view and the
        // views wired in initView stay valid.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_myattention, null);
        // The user id comes from preferences under "user_ID", with an empty-string default, and is
        // sent with every list and attention request.
        userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on the first switch to visible. The dialog opened here is closed when a list
        // reply or FailedEvent is handled.
        if (isVisibleToUser && !isPrepared) {
            createDialog("正在加载数据...");
            // The reply reaches onEventMainThread, which uses mAdapter, loadingView and
            // mPullListView, so it must be handled after initView has set them.
            HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 1, "", REQUEST_NUM, "", true);
            isPrepared = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused mMainView may still sit in an earlier container. Android will not add a view
        // that has a parent, so that parent's children are cleared first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs on a fresh start and whenever the list has not been wired up yet.
        if (savedInstanceState == null || mAdapter == null) {
            // initView sends no request; the rows come from the load started in setUserVisibleHint
            // or from a pull gesture.
            initView();
        }
    }

    private void initView() {
        loadingView = (LoadingView) mMainView.findViewById(R.id.loadingView);
        mPullListView = (PullToRefreshSwipListView) mMainView.findViewById(R.id.mListview);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new AttentionPersonalAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // View types 0 and 1 get one red unfollow item, widget_size_100 wide; other view
                // types get no item.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "attention" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_100));
                        deleteItem.setTitle("取消关注");
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(getActivity(), R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
                        break;
                }
            }

        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu holds one item, so the index is ignored. The position is kept for the
                // AttentionResponse that arrives later.
                curposition = position;
                JobfairItem item = mDataList.get(position);
                // The first argument is 0 here, the one value that differs from the swipe request
                // in AttentionJobFragment.
                HttpImpl.getInstance(getActivity()).attention(0, userid, item.getId(), 1, true);
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Clearing isLoadMore makes the reply replace the list instead of appending.
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 1, "", REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isLoadMore = true;
                // Passes the saved mark time; with isLoadMore true, the reply's rows are appended.
                HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 1, "", REQUEST_NUM, marktime, true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemposition = position;
                Intent intent = new Intent(getActivity(), ApplicantDetailsActivity.class);
                JobfairItem item = mDataList.get(position);
                intent.putExtra("aname", item.getName());
                intent.putExtra("aid", item.getId());
                intent.putExtra("mode", 49);
                // The code 49 serves both as the mode extra and as the request code checked in
                // onActivityResult.
                startActivityForResult(intent, 49);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 49:
                    // Only a RESULT_OK result with refreash=true removes the row; a missing extra
                    // reads as false.
                    boolean refreash = data.getBooleanExtra("refreash", false);
                    if (refreash) {
                        mDataList.remove(itemposition);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof ShowApplicantListResponse) {
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;
            if (response.getCode() == 0) {
                // TextUtils.isEmpty treats null as empty, so a null mark time is stored as an
                // empty string and a later pull-up never sends null.
                marktime = TextUtils.isEmpty(response.getMarktime()) ? "" : response.getMarktime();
                // The first successful reply after a pull-down or the initial load clears the old
                // rows once; setting the flag makes any further reply append.
                if (!isLoadMore) {
                    mDataList.clear();
                    isLoadMore = true;
                }
                ArrayList<JobfairItem> list = response.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // getNum is checked against the rows held in total. With getNum 12, the first page
                // of 10 leaves hasMoreData true, and the next page brings the total to 12 and
                // turns it false.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.notifyDataSetChanged();
                // An empty result, including an empty refresh, shows the no-data message over a
                // transparent list.
                if (mDataList.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setMessage("暂无数据,下拉刷新试试...");
                    loadingView.setConentVisible(true);
                    mListView.setBackgroundResource(android.R.color.transparent);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                // On the first load the failure replaces the screen content; once data has been
                // shown, a toast keeps the existing rows visible.
                if (isFirst) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setMessage("数据加载失败,下拉刷新试试...");
                    loadingView.setConentVisible(true);
                    mListView.setBackgroundResource(android.R.color.transparent);
                } else {
                    T.showShort(getActivity(), "加载数据失败!");
                }
            }
            // The reply does not record which gesture started it, so both indicators are closed.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
            isFirst = false;
            // Runs after the views are updated, on every list reply whatever its code.
            hideProgressDialog();
        }
        // Both tabs of the pager hear the reply; only the one on screen, where the swipe was, takes it.
        if (event instanceof AttentionResponse && getUserVisibleHint()) {
            AttentionResponse response = (AttentionResponse) event;
            if (response.getCode() == 0) {
                T.showShort(getActivity(), "取消关注！");
                // Removes by the position saved at swipe time, so it depends on mDataList not
                // having changed since the swipe.
                mDataList.remove(curposition);
                mAdapter.notifyDataSetChanged();
            } else {
                T.showShort(getActivity(), "关注/取消操作失败！");
            }
        } else if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // applicant list request failed
                case 8:
                    if (isFirst) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setMessage("数据加载失败,下拉刷新试试...");
                        loadingView.setConentVisible(true);
                        mListView.setBackgroundResource(android.R.color.transparent);
                    } else {
                        T.showShort(getActivity(), "加载数据失败!");
                    }
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    isFirst = false;
                    break;
                // attention request failed
                case 16:
                    T.showShort(getActivity(), "关注/取消操作失败！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, any refresh indicator still open is closed and the last hasMoreData is
        // reapplied; onActivityCreated has already set mPullListView by then.
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
