/*
 * Lists imported interviews with pull-down refresh and scroll-driven paging. The root view is
 * inflated once in onCreate, which also sends the first request, and onCreateView detaches it from
 * any old parent before wiring it up. Requests go through HttpImpl and results come back as events
 * in onEventMainThread. There, isLoadMore decides whether a response replaces or extends
 * mDatalist, marktime from the last response becomes the cursor for the next page, and hasMoreData
 * compares the collected count with the server's total.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetointerviewlistResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.interview.ImportAdapter;
import com.ixneza.ui.interview.InterviewLiveDetailActivity;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class ImportIntervieFragment extends BaseFragment{

	private ListView mListView;
	private PullToRefreshListView mPullListView;
	private ImportAdapter mAdapter;
	private View mMainView;
	private String userid = "";
	private RelativeLayout emptyLayout;
	private int REQUEST_NUM = 10;
	/**
	 * An empty marktime asks for the first page; otherwise it holds the value from the last
	 * response for fetching the page after it.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * Set by whichever gesture started the current request, and read when its response arrives.
	 */
	private boolean isLoadMore = false;
	private ArrayList<OlistItem> mDatalist=new ArrayList<OlistItem>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent so the same view outlives view destruction and is returned again
		// by onCreateView.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null)
		{
			// A view can have only one parent, so returning mMainView while still attached to the
			// old one would throw.
			parent.removeAllViewsInLayout();
		}
		initView();
		return mMainView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Stops any refresh indicator left running and reapplies the more-data state to the list.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}
	
	private void initData(){
		userid = XtManager.getInstance().getUserid();
		createDialog();
		HttpImpl.getInstance(getActivity()).getointerviewlist(userid, REQUEST_NUM, "", 0,true);
	}
	
	private void initView() {
		emptyLayout = (RelativeLayout)mMainView.findViewById(R.id.nolive_r);
		mPullListView = (PullToRefreshListView)mMainView.findViewById(R.id.liveListview);
		mPullListView.setPullRefreshEnabled(true);
		// Pull-up is turned off and scroll loading is turned on, so paging starts from scrolling.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		
		mListView=mPullListView.getRefreshableView();
		mAdapter=new ImportAdapter(getActivity(),mDatalist);
		mListView.setAdapter(mAdapter);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).getointerviewlist(userid, REQUEST_NUM, "", 0,true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Sends the last response's marktime so the server returns the next page.
				HttpImpl.getInstance(getActivity()).getointerviewlist(userid, REQUEST_NUM, marktime, 0,true);

			}
		});
		
		
		//列表点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ends any running refresh indicator before leaving for the detail screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();


				Intent intent = new Intent().setClass(getActivity(),InterviewLiveDetailActivity.class);
				Bundle bd = new Bundle();

				bd.putInt("request", 70);
				bd.putString("name", mDatalist.get(position).getName());
				bd.putString("mid", mDatalist.get(position).getMid());
				intent.putExtras(bd);
				startActivity(intent);
			}
		});
	}


	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is hidden for every event this fragment receives, including
		// unrelated ones.
		hideProgressDialog();
		if(event instanceof GetointerviewlistResponse){
			GetointerviewlistResponse mResponse = (GetointerviewlistResponse) event;
			if(mResponse.getCode()==0){
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}		
				marktime = mResponse.getMarktime();
				
				// A refresh clears earlier rows first; a load-more response is appended to them.
				if(!isLoadMore){
					mDatalist.clear();
				}
				
				ArrayList<OlistItem> list=mResponse.getList();
				if(list!=null){
					for(int i=0;i<list.size();i++){
						mDatalist.add(list.get(i));
					}
				}
				// Example: with a total of 25, pages of 10 and 10 give 20 < 25 so more is offered;
				// a last page of 5 gives 25 >= 25 and paging stops.
				if (mDatalist.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}	
				
				// The fragment's own list instance is handed over, then the adapter redraws.
				mAdapter.updateList(mDatalist);
				mAdapter.notifyDataSetChanged();

				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			} else {
				// A non-zero code keeps the current rows and only stops the indicators.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			}
		}
		
		if (event instanceof FailedEvent) {
			mPullListView.setHasMoreData(hasMoreData);
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			
			// Only failure type 58 shows a message; any other type only stops the indicators.
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 58:
				T.showShort("获取导入的面试列表失败！");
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
