/*
 * Shows a pull-to-refresh list of live-order items for the current user, with an empty-state
 * header that appears when the list is empty. The root view is inflated once in onCreate and
 * reused. initView wires the list, the adapter and the refresh listener, then sends the first
 * request. Replies come back through onEventMainThread. A refresh sends an empty marktime and
 * replaces the data, while a scroll-triggered load sends the marktime from the last successful
 * reply and appends. isLoadMore is set just before each request and tells the reply handler which
 * of the two to do.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveorderlistItem;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.newadapter.LivePreachAdapter;
import com.ixneza.protocol.response.GetLiveorderlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class LivePrevueFragment extends BaseFragment implements LivePreachAdapter.PreachOrderListener{
    private View mMainView;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private LivePreachAdapter mAdapter;
    /**
     * Backing list owned by the fragment; each successful reply clears it or appends to it, then
     * hands it to the adapter.
     */
    private ArrayList<LiveorderlistItem> mDataList = new ArrayList<>();

    private View emptyLayout, emptyView;
    private ImageView emptyImg;
    private TextView emptyTxt;

    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Cursor taken from the latest successful reply; it is empty until then and is sent only by
     * load-more requests.
     */
    private String marktime = "";
    private boolean hasMoreData = false, isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per fragment instance, so the same view tree and its list survive later
        // calls to onCreateView.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_community, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the reused view is still attached to an earlier container, that container's children
        // are removed so the view can be returned and attached again.
        ViewGroup parent =(ViewGroup) mMainView.getParent();
        if(parent !=null){
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView(){
        // When initView runs again on the reused list, the previous empty header is removed first;
        // otherwise each call would add another header.
        if (mListView != null && emptyView != null) {
            mListView.removeHeaderView(emptyView);
        }
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_liveprevue, null);
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        emptyImg = (ImageView) emptyView.findViewById(R.id.emptyImg);
        emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
        emptyImg.setImageResource(R.drawable.preach_nodata_run_img);
        emptyTxt.setText("企业正在赶来，请持续关注");

        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
        mPullListView.setPullRefreshEnabled(true);
        // With pull-up loading off and scroll loading on, more data is fetched when the list is
        // scrolled to its end; has-more starts false until the first reply decides it.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        mListView = mPullListView.getRefreshableView();

        mAdapter = new LivePreachAdapter(getActivity());
        mAdapter.setOrderListener(this);
        // The empty state is added as a list header rather than set as the list's empty view, so
        // it stays in the list and is shown or hidden through emptyLayout.
        mListView.addHeaderView(emptyView);
        mListView.setAdapter(mAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).getLiveorderlist(XtManager.getInstance().getUserid(), 0,REQUEST_NUM,"",true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                HttpImpl.getInstance(getActivity()).getLiveorderlist(XtManager.getInstance().getUserid(), 0,REQUEST_NUM,marktime,true);
            }
        });

        // The first load works like a pull-down: isLoadMore is cleared, so the result replaces
        // the list.
        isLoadMore = false;
        HttpImpl.getInstance(getActivity()).getLiveorderlist(XtManager.getInstance().getUserid(), 0,REQUEST_NUM,"",true);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof GetLiveorderlistResponse) {
            GetLiveorderlistResponse mResponse = (GetLiveorderlistResponse) event;
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                if(!isLoadMore){
                    mDataList.clear();
                }
                ArrayList<LiveorderlistItem> list = mResponse.getList();
                if (list != null) {
                    mDataList.addAll(list);
                }

                // Example: with num 25 and 20 items held, hasMoreData becomes true and scroll
                // loading stays active; with 25 or more items held it becomes false.
                if(mDataList.size() >= mResponse.getNum()){
                    hasMoreData = false;
                }else{
                    hasMoreData = true;
                }
                mAdapter.updateList(mDataList);

                if(mDataList.size() == 0){
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            // The indicators are reset for every list reply, including one with a non-zero code,
            // where the data and hasMoreData keep their previous values.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if(event instanceof FailedEvent){
            int type = ((FailedEvent)event).getType();
            switch (type){
                // Only this failure type is handled: it shows a toast saying the reservation list
                // could not be fetched and resets the indicators with the previous hasMoreData.
                case 152:
                    T.showShort("获取预约列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
            }
        }
    }

    @Override
    public void preachOrder() {
        T.showShort("进行预约");
    }
}
