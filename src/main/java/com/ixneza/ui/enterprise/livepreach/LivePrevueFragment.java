/*
 * Shows a pull-to-refresh list of live orders from the server, with an empty-state header that
 * appears when the list is empty. onCreate inflates the main view once and onCreateView hands back
 * that same view each time. onActivityCreated builds the list and sends the first request, and the
 * results come back through onEventMainThread as GetLiveorderlistResponse or FailedEvent. The
 * handler reads three shared fields: marktime is the cursor for the next page, isLoadMore decides
 * whether a response replaces the list or is appended to it, and hasMoreData controls the list
 * footer.
 */
package com.ixneza.ui.enterprise.livepreach;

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
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetLiveorderlistResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 
  * @ClassName: LivePrevueFragment
  * @Description: TODO(直播预览)
 */
public class LivePrevueFragment extends BaseFragment implements LivePreachAdapter.PreachOrderListener{
	
	private ImageView emptyImg;
	private TextView emptyTxt;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private LivePreachAdapter mAdapter;
	private ArrayList<LiveorderlistItem> mDataList = new ArrayList<LiveorderlistItem>();
	
	private View mMainView;//主view
	private View emptyView;
	private View emptyLayout;
	/**
	 * Page size sent with every request for this list.
	 */
	private int REQUEST_NUM = 10;//加载直播列表的个数
	/**
	 * Cursor taken from the last successful response and sent back when loading more; a refresh
	 * sends an empty string in its place.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and only here, so the one view and the list inside it outlive
        // repeated onCreateView calls.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_community, null);
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// 防止重复加载，造成界面问题
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run before the first request, because the response handler uses
        // mAdapter, emptyLayout and mPullListView.
        initView();
        createDialog();
        isLoadMore = false;
        refreshLiveData("");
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
    	
    	// emptyView is kept in a field, so on a later onActivityCreated against the same retained
    	// list the header is not added a second time.
    	boolean addHeader = emptyView == null;
    	if (addHeader) {
    		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_liveprevue, null);
    	}
    	emptyLayout = emptyView.findViewById(R.id.emptyLayout);
    	emptyImg = (ImageView) emptyView.findViewById(R.id.emptyImg);
    	emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
    	emptyImg.setImageResource(R.drawable.preach_nodata_run_img);
    	emptyTxt.setText("企业正在赶来，请持续关注");
    	
    	mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
    	mPullListView.setPullRefreshEnabled(true);//可以下拉刷新
    	// The pull-up gesture is off, but reaching the bottom still calls onPullUpToRefresh. The
    	// footer stays hidden until a response sets hasMoreData.
    	mPullListView.setPullLoadEnabled(false);//可以上拉加载,此处设为false
    	mPullListView.setScrollLoadEnabled(true);//允许滚动到底部时自动加载
    	mPullListView.setHasMoreData(false);//隐藏底部
    	mPullListView.getFooterLoadingLayout().setShowFooterText(false);
    	mListView = mPullListView.getRefreshableView();
    	
    	mAdapter = new LivePreachAdapter(getActivity());
    	mAdapter.setOrderListener(this);
		if (addHeader) {
			mListView.addHeaderView(emptyView);
		}
		mListView.setAdapter(mAdapter);

    	mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				refreshLiveData("");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				refreshLiveData(marktime);
			}
		});

    }
	
	private void refreshLiveData(String mark){
		// Asks for REQUEST_NUM items from offset 0 after the given mark. The result arrives later
		// as an event, not as a return value.
		HttpImpl.getInstance(getActivity()).getLiveorderlist(XtManager.getInstance().getUserid(), 0, REQUEST_NUM, mark, true);
	}
    
    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        hideProgressDialog();
        if (obj instanceof GetLiveorderlistResponse) {
            GetLiveorderlistResponse mResponse = (GetLiveorderlistResponse) obj;
            if (mResponse.getCode() == 0){
            	// Stored before the merge so that the next load-more continues after this page.
            	marktime = mResponse.getMarktime();
            	// isLoadMore is set by the gestures and cleared before the first load, so the first
            	// load and pull-downs replace the list and load-more appends.
            	if (!isLoadMore){
            		mDataList.clear();
            	}
            	ArrayList<LiveorderlistItem> list = mResponse.getList();
            	if (list != null){
            		mDataList.addAll(list);
            	}
            	// Compares what has been loaded with the server's total. With a total of 25 and 20
            	// rows loaded, hasMoreData is true. After the next page brings the count to 25, 25
            	// >= 25 sets it to false.
            	if (mDataList.size() >= mResponse.getNum()){
                	hasMoreData = false;
                }else{
                	hasMoreData = true;
                }
            	mAdapter.updateList(mDataList);
            	// emptyLayout sits inside the list header, so only its visibility changes; the
            	// header row stays in place.
            	if (mDataList.size() == 0){
            		emptyLayout.setVisibility(View.VISIBLE);
            	}else{
            		emptyLayout.setVisibility(View.GONE);
            	}
            }

            // Both indicators are stopped because the event does not say which gesture started the
            // request. With a non-zero code, hasMoreData keeps its previous value.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        
        if (obj instanceof FailedEvent) {
        	// Type 152 shows a toast. Every failure type resets the refresh indicators.
        	int type = ((FailedEvent) obj).getType();
            switch (type) {
            case 152:
            	T.showShort("获取预约列表异常！");
                break;
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
    }


	@Override
	public void preachOrder() {
		// Callback from LivePreachAdapter; here it only shows a toast.
		T.showShort("进行预约");
	}
	
}
