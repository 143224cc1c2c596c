/*
 * Shows the user's imported interviews, paged from the server with getointerviewlist and refreshed
 * by pull gestures. onCreate inflates a reusable root view and sends the first request.
 * onCreateView then builds the list, adapter and listeners each time it returns that view.
 * onEventMainThread replaces or appends to mDatalist according to isLoadMore, stores the marktime
 * cursor for the next page and toggles an empty-state layout. Tapping a row opens the live
 * interview detail screen.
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
import com.ixneza.adpter.ImportAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetointerviewlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class ImportIntervieFragment extends BaseFragment {

	private View mMainView;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private String userid = "";
	private int REQUEST_NUM = 10;
	private String marktime = ""; // "" 第一次请求为空; 其他请求为上次的marktime
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private ImportAdapter mAdapter;
	/**
	 * Shared with ImportAdapter; row taps index into it by position.
	 */
	private ArrayList<OlistItem> mDatalist = new ArrayList<OlistItem>();
	private RelativeLayout emptyLayout;

	public ImportIntervieFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_interview_child, null);
		// Sent before onCreateView, so the handler relies on initView having set mListView,
		// mPullListView and emptyLayout by the time a response arrives.
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches the cached root from any earlier parent so it can be returned again.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		// Runs on every view creation and makes a new adapter over the same mDatalist, so rows
		// already loaded show again.
		initView();
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Ends any pull animation left running and reapplies the last known more-data state when
		// the fragment comes back to the foreground.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		createDialog();
		// First page: an empty marktime, with the same fixed 0 and true arguments that every call
		// here uses.
		HttpImpl.getInstance(getActivity()).getointerviewlist(userid,
				REQUEST_NUM, "", 0, true);
	}

	private void initView() {
		emptyLayout = (RelativeLayout) mMainView.findViewById(R.id.nolive_r);
		mPullListView = (PullToRefreshListView) mMainView
				.findViewById(R.id.liveListview);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mAdapter = new ImportAdapter(getActivity(), mDatalist);
		mListView.setAdapter(mAdapter);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						// Pull-down resends the first-page request; isLoadMore false makes the
						// result replace the list.
						HttpImpl.getInstance(getActivity()).getointerviewlist(
								userid, REQUEST_NUM, "", 0, true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						// Sends the saved marktime so the next page comes back and is appended.
						HttpImpl.getInstance(getActivity()).getointerviewlist(
								userid, REQUEST_NUM, marktime, 0, true);
					}

				});

		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int i, long l) {
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();
						Intent intent = new Intent()
								.setClass(getActivity(),
										InterviewLiveDetailActivity.class);
						Bundle bd = new Bundle();
						// Opens InterviewLiveDetailActivity with a fixed request value of 70 plus
						// the tapped item's name and mid.
						bd.putInt("request", 70);
						bd.putString("name", mDatalist.get(i).getName());
						bd.putString("mid", mDatalist.get(i).getMid());
						intent.putExtras(bd);
						startActivity(intent);
					}

				});

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Closes the dialog for every event received, not only interview responses.
		hideProgressDialog();
		if (event instanceof GetointerviewlistResponse) {
			GetointerviewlistResponse mResponse = (GetointerviewlistResponse) event;
			if (mResponse.getCode() == 0) {
					// Depends only on this response's list: a non-empty list shows the ListView
					// and hides the empty view, while an empty or null one shows the empty view.
					if(mResponse.getList() != null && mResponse.getList().size() > 0)
					{
						mListView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
					}
					else
					{
						emptyLayout.setVisibility(View.VISIBLE);
					}
					marktime = mResponse.getMarktime();
					if (!isLoadMore) {
						mDatalist.clear();
					}
					ArrayList<OlistItem> list = mResponse.getList();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							mDatalist.add(list.get(i));
						}
					}
					// With num 25, holding 20 items leaves hasMoreData true; holding 25 turns it
					// false.
					if (mDatalist.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.updateList(mDatalist);
					mAdapter.notifyDataSetChanged();
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					mPullListView.setHasMoreData(hasMoreData);
			} else {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			}
		}
		// Every FailedEvent ends the pulls and reapplies hasMoreData; only type 58 also shows a
		// toast.
		if (event instanceof FailedEvent) {
			mPullListView.setHasMoreData(hasMoreData);
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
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
