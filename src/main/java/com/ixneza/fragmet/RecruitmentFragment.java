/*
 * Shows a paged applicant list in a pull-to-load list view. Pages are requested through HttpImpl,
 * and mDataList is rebuilt from the ShowApplicantListResponse objects that onEventMainThread
 * receives. The first page is requested the first time the fragment becomes visible, or again
 * through update once that has happened. Pulling for new data repeats that first-page request,
 * while loading more sends back the marktime cursor from the previous response. The isLoadMore
 * flag decides whether the next successful response replaces or extends the list, and tapping a
 * row opens ApplicantDetailsActivity, whose result adjusts that row's attention count.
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

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.adpter.RecuritmentAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.JobfairItem;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

public class RecruitmentFragment extends BaseFragment {

	private PullToLoadListView mListView;
	private RecuritmentAdapter mAdapter;
	/**
	 * Passed to the adapter at construction and afterwards only cleared or appended to, never
	 * reassigned.
	 */
	private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
	private View mMainView;
	private String userid;
	private int REQUEST_NUM = 10; // 每次加载更新数据列表数目
	/**
	 * Paging cursor taken from the last successful response and sent back by onLoadMore; it stays
	 * empty until a page arrives.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	/**
	 * Index into mDataList of the last tapped row, read back in onActivityResult to know which row
	 * to change.
	 */
	private int itemposition = 0;
	private boolean isPrepared = false; //标志位，标志是否已开始加载过数据

	/**
	 * Inflates the layout once and keeps it in mMainView, so onCreateView can hand back the same
	 * view with its list state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_recruitment, null);
		userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		initView();
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isPrepared) { //如果Fragment已对用户可见并且没有加载过数据，就去加载数据
			createDialog("正在加载数据...");
			HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
			// Set after the first request so later visibility changes do not reload; update relies
			// on it to know that a first load has already happened.
			isPrepared = true;
		}
	}

	/**
	 * Rereads the user id and, only after the first visible load, empties the list and reloads the
	 * first page; before that it does nothing and leaves the load to setUserVisibleHint.
	 */
	public void update() {
		userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		if (isPrepared) {
			//mDataList 清空重新加载
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused view may still sit in its previous container, and Android refuses to attach a
		// view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reloads only on fresh creation, not when state is being restored.
		if (savedInstanceState == null) {
			update();
		}
	}

	private void initView() {
		mListView = (PullToLoadListView) mMainView.findViewById(R.id.recruitLv);
		mAdapter = new RecuritmentAdapter(getActivity(), mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener() {
			@Override
			public void onLoadNew() {
				// Cleared so that the response replaces the list instead of appending to it.
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				// Sends the marktime from the previous response as the cursor for the next page.
				HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position runs one ahead of mDataList, so position 3 reads mDataList
				// index 2.
				itemposition = position-1;
				JobfairItem item = mDataList.get(position-1);
				Intent intent = new Intent(getActivity(), ApplicantDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 50);
				bundle.putString("aname", item.getName());
				bundle.putString("aid", item.getId());
				intent.putExtras(bundle);
				getActivity();
				// Request code 1 is matched in onActivityResult, which applies the returned
				// attention change.
				startActivityForResult(intent, 1);
			}
		});	}

	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		// Ends the list's loading state for every event, whatever its type.
		mListView.loadCompleted();

		if (object instanceof ShowApplicantListResponse) {
			hideProgressDialog();
			ShowApplicantListResponse response = (ShowApplicantListResponse)object;
			if(response.getCode() == 0) {
				marktime = response.getMarktime();
				// A refresh clears the list once, then the flag flips so that later pages append.
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<JobfairItem> templist = response.getList();
				// A full page means more may follow: 10 items enables load more, 7 disables it,
				// and a null list counts as empty.
				if (templist != null && templist.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}

				if (templist != null) {
					for (int i = 0; i < templist.size(); i++) {
						mDataList.add(templist.get(i));
					}
				}
				mAdapter.notifyDataSetChanged();
				mListView.setHasLoadMore(hasMoreData);
				mListView.loadCompleted();
			} else {
				// On a nonzero code the list and cursor are kept, and only the loading state ends.
				mListView.setHasLoadMore(hasMoreData);
				mListView.loadCompleted();
				T.showShort(getActivity(), "获取求职者列表失败！");
			}
		}

		// Only failures of type 8 are reported here; other types are ignored.
		if (object instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent)object;
			int type = failedEvent.getType();
			switch (type) {
				case 8:
					mListView.setHasLoadMore(hasMoreData);
					mListView.loadCompleted();
					T.showShort(getActivity(), "获取求职者列表失败！");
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
	
	/**
	 * 处理是否关注
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; the extras are read without a null check, so a
		// RESULT_OK result must carry jobid and isAttention.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 1:
				Bundle bundle = data.getExtras();
				String id = bundle.getString("jobid");
				int is = bundle.getInt("isAttention");
				updata(itemposition, id, is);
				break;
			}
		}
	}
	
	/**
	 * Changes the attention count of the row at itemposition: an is of 0 keeps the count, and any
	 * other value adds one, so 4 becomes 5.
	 */
	public void updata(int itemposition,  String id, int is) {
		int attention = mDataList.get(itemposition).getAttention();
		if (is == 0) {
			mDataList.get(itemposition).setAttention(attention);
		} else {
			mDataList.get(itemposition).setAttention(attention + 1);
		}
		
		if (mAdapter != null) { // 没初始化数据 返回  直接退出
			mAdapter.updataList(mDataList);
			mAdapter.notifyDataSetChanged();
		}
	}
}
