/*
 * Lists interview live sessions with pull-down refresh and scroll-driven paging. The root view is
 * built once in onCreate, which also requests the first page, and onCreateView reattaches it after
 * detaching it from an old parent. HttpImpl responses come back through onEventMainThread, where
 * isLoadMore chooses replace or append, and marktime from each response is the cursor for the next
 * page. hasMoreData compares the collected count with the server's total.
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
import com.ixneza.classes.ElistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GeteinterviewlistResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.interview.InterviewLiveAdapter;
import com.ixneza.ui.interview.InterviewLiveDetailActivity;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试直播列表
 */
public class InterviewListFragment extends BaseFragment {
	private List<ElistItem> mDataList = new ArrayList<ElistItem>();
	private ListView mListView;
	private PullToRefreshListView mPullListView;
	private InterviewLiveAdapter mAdapter;
	private View mMainView;
	/**
	 * Read once in initData and reused for every later request.
	 */
	private String userid = "";
	private RelativeLayout emptyLayout;
	private int REQUEST_NUM = 10;
	/**
	 * Empty means the first page; otherwise it is the cursor from the last response.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * Set by the gesture that started the request and read by the response handler.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent so it can be returned again when the fragment's view is rebuilt.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_child, null);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null)
		{
			// Detaches the kept view from its old parent, since a view with a parent cannot be
			// added again.
			parent.removeAllViewsInLayout();
		}
		initView();
		return mMainView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Clears refresh indicators left over and reapplies the more-data state.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}

	private void initData(){
		userid = XtManager.getInstance().getUserid();
		createDialog();
		HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, "", 0,true);
	}

	private void initView() {
		emptyLayout = (RelativeLayout)mMainView.findViewById(R.id.nolive_r);
		mPullListView = (PullToRefreshListView)mMainView.findViewById(R.id.liveListview);
		mPullListView.setPullRefreshEnabled(true);
		// Paging is driven by scrolling, not by pull-up.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView=mPullListView.getRefreshableView();
		mAdapter=new InterviewLiveAdapter(getActivity(), mDataList);
		mListView.setAdapter(mAdapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, "", 0,true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// The last marktime asks the server for the page after the rows already shown.
				HttpImpl.getInstance(getActivity()).geteinterviewList(userid, REQUEST_NUM, marktime, 0,true);
			}
		});


		//列表点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();

				// The position indexes mDataList directly, so it must match the adapter's rows.
				ElistItem item=mDataList.get(position);
				Intent intent =new Intent().setClass(getActivity(),InterviewLiveDetailActivity.class);
				Bundle bd=new Bundle();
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
		// Every incoming event hides the progress dialog first.
		hideProgressDialog();
		if(event instanceof GeteinterviewlistResponse){
			GeteinterviewlistResponse mResponse = (GeteinterviewlistResponse) event;
			// A non-zero code changes nothing here, so the indicators are not stopped on that
			// path.
			if(mResponse.getCode()==0){
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mListView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				marktime = mResponse.getMarktime();
				// Refresh replaces the rows; load-more appends.
				if(!isLoadMore){
					mDataList.clear();
				}
				List<ElistItem> list=mResponse.getList();
				if(list!=null){
					for(int i=0;i<list.size();i++){
						mDataList.add(list.get(i));
					}
				}
				// Example: a total of 12 with pages of 10 gives 10 < 12, so more is offered; the
				// next page of 2 gives 12 >= 12 and paging ends.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				// Gives the adapter the same list instance, then redraws it.
				mAdapter.updata(mDataList);
				mAdapter.notifyDataSetChanged();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			}
		}
		if (event instanceof FailedEvent) {
			// On failure the more-data state is kept from the last success and both indicators
			// stop.
			mPullListView.setHasMoreData(hasMoreData);
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failure type 79 shows a message; other types only stop the indicators.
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
