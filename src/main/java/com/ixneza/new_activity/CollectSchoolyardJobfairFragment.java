/*
 * Shows a pull-to-refresh list of job fair entries, fetched through HttpImpl.getMainlist, with
 * results arriving later as events in onEventMainThread. onCreate inflates the main view once and
 * keeps it. onCreateView returns that same view and sends the first request. onActivityCreated
 * then wires the adapter and refresh callbacks. A pull-down reloads from an empty marktime and
 * replaces the list, while loading more sends the last marktime and appends. Tapping an item opens
 * a details screen for a result, and a returned "change" flag calls the registered listener.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.content.Context;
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
import com.ixneza.classes.MainlistItem;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;

import java.util.ArrayList;

public class CollectSchoolyardJobfairFragment extends BaseFragment implements View.OnClickListener{
	private String TAG= CollectSchoolyardJobfairFragment.class.getSimpleName();
	private ArrayList<MainlistItem> mDataList = new ArrayList<MainlistItem>();
	private SchoolyardJobFairAdapter fairAdapter;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private View noDataLayout;
	private boolean hasMoreData = false;
	/**
	 * Set just before each request and read when the response event arrives: false clears
	 * mDataList first, true appends to it.
	 */
	private boolean isLoadMore = false;
	private View mMainView;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * type and rtype go out with every request, and only responses whose type is 0 and rtype is 1
	 * are accepted, matching these defaults.
	 */
	private int type = 0;
	private int rtype = 1;
	private int jobfairtype = 2;
	private String city = "";
	private String keyword = "";
	private int status = 0;
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor copied from the latest successful response; fresh loads send an empty string
	 * instead.
	 */
	private String marktime = "";
	private String userid;
	private SchoolyardJobfairFragment.UpdateCollectListener linstener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		mMainView = inflater.inflate(R.layout.fragment_custom, null);

	}

	public void setLinstener(SchoolyardJobfairFragment.UpdateCollectListener linstener) {
		this.linstener = linstener;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached view may still sit in a container from an earlier creation, so that parent's
		// children are removed before the view is returned again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// The response is handled after initView has run in onActivityCreated, since the handler
		// uses mPullListView, noDataLayout and fairAdapter set there.
		requestList();
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
		mListView = mPullListView.getRefreshableView();
		noDataLayout = (View) mMainView.findViewById(R.id.noDataLayout);
		fairAdapter = new SchoolyardJobFairAdapter(getActivity(), mDataList);
		mListView.setAdapter(fairAdapter);


		//设置是否可上拉加载更多
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				isLoadMore = false;
				HttpImpl.getInstance(mContext).getMainlist(userid, type, rtype, jobfairtype, REQUEST_NUM, "", city, keyword, status,
						true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载更多
				isLoadMore = true;
				// Sends the marktime from the previous response so the next page follows the items
				// already shown.
				HttpImpl.getInstance(mContext).getMainlist(userid, type, rtype, jobfairtype, REQUEST_NUM, marktime, city, keyword, status,
						true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Ends any running refresh indicator before leaving for the details screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				MainlistItem item = mDataList.get(position);
				Intent intent = new Intent(getActivity(), JobfairSchoolDetailsActivity.class);
				intent.putExtra("jobfairid", item.getId());
				intent.putExtra("isPublish", item.getIspublish());
				intent.putExtra("schoolname", item.getOther());
				intent.putExtra("logourl", item.getHeadimg());
				// Request code 10 is the one matched in onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {



		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 10:
					// A missing intent, bundle or listener simply ends handling; only a true
					// "change" extra calls update.
					if (data == null) return;
					Bundle bundle = data.getExtras();
					if (bundle == null) return;
					if (bundle.getBoolean("change")){
						if (linstener == null) return;
						linstener.update();
					}
					break;
			}
		}
	}

	public void requestList() {
		// userid is read fresh here and then reused by the pull callbacks.
		userid= XtManager.getInstance().getUserid();
		isLoadMore = false;
		HttpImpl.getInstance(getActivity()).getMainlist(userid, type, rtype, jobfairtype, REQUEST_NUM, "", city, keyword, status,
				true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetMainlistResponse) {
			hideProgressDialog();
			GetMainlistResponse mResponse = (GetMainlistResponse) event;
			if (mResponse.getCode() == 0) {
				// Responses for other list types are ignored entirely and leave the refresh
				// indicators untouched.
				if (mResponse.getType() != 0 || mResponse.getRtype() != 1) {
					return;
				}

				marktime = mResponse.getMarktime();
				if (!isLoadMore){
					mDataList.clear();
				}
				if (mResponse.getList()!=null){
					mDataList.addAll(mResponse.getList());
				}
				if (mDataList.size()==0){
					noDataLayout.setVisibility(View.VISIBLE);
					mPullListView.setVisibility(View.GONE);
				}else {
					noDataLayout.setVisibility(View.GONE);
					mPullListView.setVisibility(View.VISIBLE);
					// For example, if num is 25 and 10 items are loaded, hasMoreData becomes true;
					// after three pages 30 ≥ 25 makes it false.
					if (mDataList.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					fairAdapter.updateList(mDataList);
				}
			} else {
				T.showShort("获取招聘会列表失败！");
			}
			// Runs for both success and error codes so the refresh indicators always stop once a
			// matching response arrives.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			// This local type shadows the type field used for requests.
			int type = rep.getType();
			switch (type) {
				// Only failures of type 77 with arg0 0 are handled here; hasMoreData keeps its
				// previous value.
				case 77: {
					if (rep.getArg0() == 0) {
						hideProgressDialog();
						T.showShort("获取招聘会列表异常！");
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						mPullListView.setHasMoreData(hasMoreData);
					}
				}
				break;
			}
		}
	}
}
