/*
 * Lists the company's completed live sessions. It loads them only when XtManager reports
 * getCompanyRz() equal to 1; otherwise it shows the empty-state tips. onCreateView inflates a new
 * view and builds the list, onActivityCreated sends the first request through initData, and
 * results arrive in onEventMainThread. Pagination works like the preview list: pull-down sends an
 * empty mark, load-more sends the stored marktime, and isLoadMore chooses between replacing and
 * appending. Tapping a row opens LivePreachDetailActivity for a result. If it comes back marked as
 * deleted, the remembered row is removed locally without asking the server again.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 
  * @ClassName: PreachCompletedFragment
  * @Description: TODO(Fragment:已完成)
 */
public class PreachCompletedFragment extends BaseFragment{
	private View mMainView;
	private View emptyView;
	private View emptyLayout;
	private TextView tipTxt1;
	private TextView tipTxt2;
	private TextView tipTxt3;
	
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private Context mContext;
	
	private ArrayList<LiveInfoList> mDataList = new ArrayList<LiveInfoList>();
	private PreachCompletedAdapter completedAdapter;
	private int REQUEST_NUM = 10;//加载直播列表的个数
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	/**
	 * Index into mDataList of the last opened row, or -1 before any click. It is set in
	 * onItemClick and read in onActivityResult.
	 */
	private int curposition = -1;
	
	private String userid;
	private String companyid;//企业id
	
	/**
	 * Request code that ties onActivityResult back to the detail screen.
	 */
	private final int PREACH_ORDER_DETAILS = 1001;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// TODO 防止重复加载，造成界面问题
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mMainView = inflater.inflate(R.layout.fragment_preach_completed, null);
		ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        // Must follow the inflate above, because initView looks up the list inside mMainView.
        initView();
		
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	private void initView(){
		
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_livepreach_empty_view, null);
    	emptyLayout = emptyView.findViewById(R.id.emptyLayout);
    	tipTxt1 = (TextView) emptyView.findViewById(R.id.tipTxt1);
    	tipTxt2 = (TextView) emptyView.findViewById(R.id.tipTxt2);
    	tipTxt3 = (TextView) emptyView.findViewById(R.id.tipTxt3);
    	tipTxt1.setText("您的企业还没有职播过哦，快去预约开启你的");
    	tipTxt2.setText("第一场职播，让更多求职者认识你们。");
    	tipTxt3.setText("职播在手，招聘无忧！");
    	
    	mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
    	mListView = mPullListView.getRefreshableView();
    	// The tips header is added before setAdapter, an order older Android versions require. The
    	// header takes list position 0, which shifts every data row down by one.
    	mListView.addHeaderView(emptyView);
    	
		
    	completedAdapter = new PreachCompletedAdapter(mContext, mDataList);
    	mListView.setAdapter(completedAdapter);
    	
    	mPullListView.setPullLoadEnabled(false);//可以上拉加载,此处设为false
    	mPullListView.setScrollLoadEnabled(true);//允许滚动到底部时自动加载
    	mPullListView.setPullRefreshEnabled(true);//可以下拉刷新
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mPullListView.setHasMoreData(hasMoreData);//隐藏底部

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When getCompanyRz() is not 1, no request is sent and no response will arrive, so
				// the indicators are stopped here straight away.
				if (XtManager.getInstance().getCompanyRz() == 1){
					isLoadMore = false;
	            	HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, "", true);
				} else { 
					emptyLayout.setVisibility(View.VISIBLE);
					mPullListView.onPullUpRefreshComplete();
					mPullListView.onPullDownRefreshComplete();
		            mPullListView.setHasMoreData(hasMoreData);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (XtManager.getInstance().getCompanyRz() == 1){
					isLoadMore = true;
	            	// Load-more passes the stored cursor; pull-down above passes an empty string.
	            	HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, marktime, true);
				} else { 
					emptyLayout.setVisibility(View.VISIBLE);
					mPullListView.onPullUpRefreshComplete();
					mPullListView.onPullDownRefreshComplete();
		            mPullListView.setHasMoreData(hasMoreData);
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both indicators are stopped so that a tap during a refresh does not leave one
				// spinning.
				mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
				// Position 0 is the header and is ignored. Data rows map to position - 1: tapping
				// position 3 opens mDataList index 2, which needs at least 3 items.
				if (position != 0 && mDataList != null && mDataList.size() > position - 1){
					curposition = position - 1;
					Intent intent = new Intent(mContext, LivePreachDetailActivity.class);
					intent.putExtra("oid", mDataList.get(curposition).getOid());
					intent.putExtra("vid", mDataList.get(curposition).getId());
					intent.putExtra("snum", mDataList.get(curposition).getSnum());
					startActivityForResult(intent, PREACH_ORDER_DETAILS);
				}
			}
		});
	}
	
	private void initData(){
		// userid must be set before any request. The pull handlers also send it, so a pull before
		// onActivityCreated would send null.
		userid = XtManager.getInstance().getUserid();
		if (XtManager.getInstance().getCompanyRz() == 1){
			GetEnterprisePageResponse mResponse = XtManager.getInstance().getCompanyInfo();
			if (mResponse != null){
				companyid = mResponse.getCompanyid();
			}
			HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, "", true);
		} else {
			// Without getCompanyRz() equal to 1, the adapter gets an empty list and the tips
			// header is shown.
			mDataList.clear();
			completedAdapter.updateList(mDataList);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onEventMainThread(Object obj) {
		super.onEventMainThread(obj);
		
		if (obj instanceof GetLiveRoomInfoResponse) {
			hideProgressDialog();
			GetLiveRoomInfoResponse mResponse = (GetLiveRoomInfoResponse) obj;
			if (mResponse.getCode() == 0){
				hideProgressDialog();
				marktime = mResponse.getMarktime();
            	// Unlike the preview list, isLoadMore is cleared after an append, so the next
            	// response replaces the list unless another load-more sets it again.
            	if (!isLoadMore){
            		mDataList.clear();
            	}else{
            		isLoadMore = false;
            	}
            	if (mResponse.getList() != null){
            		mDataList.addAll(mResponse.getList());
            	}
            	// Example: with a total of 12 and one page of 10 loaded, hasMoreData is true.
            	// After the next page, 12 >= 12 turns it false and hides the footer.
            	if (mDataList.size() >= mResponse.getNum()){
                	hasMoreData = false;
                }else{
                	hasMoreData = true;
                }
            	completedAdapter.updateList(mDataList);
            	if (mDataList.size() > 0){
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// A non-zero code only shows a toast. The list and hasMoreData are left unchanged,
				// and the indicators are still reset below.
				T.showShort("获取已完成直播记录异常！");
			}
			mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
		}
		
		
		if (obj instanceof FailedEvent) {
			hideProgressDialog();
            int type = ((FailedEvent) obj).getType();
            switch (type) {
            // Type 114 shows a toast and resets the indicators. Type 141 only shows a toast, and
            // any other type changes nothing.
            case 114:
            	T.showShort("获取已完成直播记录异常！");
            	mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                break;
            case 141:
            	T.showShort("删除直播记录失败");
            	break;
            default:
                break;
            }
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("111", "PreachOrderFragment = onActivityResult");
		// Results other than RESULT_OK, such as backing out of the detail screen, leave the list
		// unchanged.
		if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {

            case PREACH_ORDER_DETAILS:
            	if (data != null){
					Bundle bundle = data.getExtras();
					if (bundle != null){
						boolean isdelete = bundle.getBoolean("isDeleted", false);
						if (isdelete){
							// curposition is the row opened by the last click. Removing it locally
							// avoids fetching the list again.
							if (curposition != -1){
								mDataList.remove(curposition);
								completedAdapter.updateList(mDataList);
							}
						}
					}
				}
                break;
            default:
            	break;
            }
        }
	}
	
}
