/*
 * Shows a pull-to-refresh list of information items for the current interview id and pages them
 * from the server ten at a time. Pulling down reloads the first page and scrolling to the end
 * fetches the next one. Both go through refreshData, which sets offset and pageNum from
 * isLoadMore. The reply arrives later as an event in onEventMainThread, which replaces or extends
 * mDataList before the adapter is refreshed. Tapping an article opens its detail screen for a
 * result, and the comment and browse counts that come back are written into the matching items.
 */
package com.ixneza.ui.interviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InformationItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInformationListResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 资讯列表页
 */
public class InformationListFragment extends BaseFragment {

    private View mMainView;
    private String iv_id;
    private static String TAG = "InformationListFragment";
    /**
     * Shared with the adapter by reference and changed in place, so the adapter always sees the
     * current rows.
     */
    private ArrayList<InformationItem> mDataList = new ArrayList<>();
    private PullToRefreshListView  mPullListView = null;
    private ListView mListView;
    private InformationListAdapter mAdapter;
    /**
     * Page size, used both as the request count and as the offset step.
     */
    private int REQUEST_NUM = 10;
    private int pageNum = 0;
    private int offset;
    private boolean hasMoreData = false;
    /**
     * Set by the refresh listeners before each request and read again when the reply arrives. It
     * decides whether the reply appends rows or replaces them, and whether a failure rolls pageNum
     * back.
     */
    private boolean isLoadMore = false;
    private static int INFORMATION_DETAIL = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_interview_information, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.i(TAG,"isVisibleToUser = "+isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before refreshData so the adapter and list view exist when the first
        // reply event arrives.
        initView();
        refreshData();
    }

    /**
     * Loading more advances pageNum and sets offset to (pageNum - 1) * 10. For example, going from
     * page 1 to page 2 gives offset 10, and page 3 gives offset 20. A refresh resets to page 1
     * with offset 0. The request is asynchronous, and its result is handled in onEventMainThread.
     */
    private void refreshData() {
        if(isLoadMore){
            pageNum ++;
            offset = (pageNum-1)*REQUEST_NUM;
        }else {
            offset = 0;
            pageNum = 1;
        }
        // The id is read on every request, so a changed interview id takes effect at the next
        // refresh.
        iv_id = XtManager.getInstance().getInterviewId();
        HttpImpl.getInstance(getActivity()).getInformationList(iv_id,offset,REQUEST_NUM,true);
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mInfoRefreshList);
        mPullListView.setPullRefreshEnabled(true);
        // The next page is triggered by scrolling to the end rather than by a pull-up gesture.
        // This stays off until a reply reports more data.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new InformationListAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        //下拉刷新接口实现
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                refreshData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into mDataList. Items whose isbanner
                // is not 0 do nothing here, because banner taps are handled inside the pager.
                InformationItem item = mDataList.get(position);
                if(item.getIsbanner() == 0) {
                    Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("informationid", item.getInformationid());
                    startActivityForResult(intent, INFORMATION_DETAIL);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts are updated only for a successful detail result that carries extras. The id
        // defaults to an empty string and both counts default to 0 when absent.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == INFORMATION_DETAIL){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    String informationid = bundle.getString("id","");
                    int disNum = bundle.getInt("disNum",0);
                    int browseNum = bundle.getInt("browseNum", 0);
                    updataDataItem(informationid, disNum, browseNum);
                }
            }
        }
    }

    /**
     * Every item whose information id equals id gets the new counts, including duplicates. An id
     * with no match leaves the data unchanged but still triggers a redraw. Each item's
     * getInformationid must be non-null, because equals is called on it.
     */
    private void updataDataItem(String id, int disNum, int browseNum) {
        for(InformationItem item : mDataList){
            if(item.getInformationid().equals(id)){
                item.setDisnum(disNum);
                item.setBrowsenum(browseNum);
            }
        }
        mAdapter.updateList(mDataList);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event, not only for the list reply.
        hideProgressDialog();
        if(event instanceof GetInformationListResponse){
            GetInformationListResponse response = (GetInformationListResponse)event;
            if(response.getCode() == 0){
                // Old rows are cleared only after a successful refresh reply, so a failed refresh
                // keeps the current list.
                if(!isLoadMore){
                    mDataList.clear();
                }
                // A null list leaves hasMoreData unchanged, and an empty list turns further paging
                // off.
                ArrayList<InformationItem> tempList = response.getList();
                if(tempList != null){
                    if(tempList.isEmpty()){
                        hasMoreData = false;
                    }else{
                        for(int i=0;i<tempList.size();i++){
                            mDataList.add(tempList.get(i));
                        }
                        if(tempList.size() <= REQUEST_NUM){
                            hasMoreData = true;
                        }else{
                            hasMoreData = false;
                        }
                    }
                }
                mAdapter.updateList(mDataList);
            }else if(isLoadMore){
                pageNum --;
            }
            // Both indicators are stopped whichever gesture started the request.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof FailedEvent) {
            FailedEvent failed = (FailedEvent) event;
            int eventType = failed.getType();
            switch (eventType) {
                // For this failure type the page advance is undone and the indicators are stopped,
                // as for a failed reply. Other failure types are ignored here.
                case 225:T.showShort("获取资讯列表异常");
                    if(isLoadMore){
                        pageNum --;
                    }
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                default:break;}}

    }
}
