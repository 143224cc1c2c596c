/*
 * Lists the company's completed live sessions in a pull-to-refresh list that fetches pages by a
 * marktime cursor. The first page loads in onActivityCreated, and only for a company whose
 * getCompanyRz() is 1; otherwise the empty prompt is shown. Pulling down reloads from an empty
 * cursor and replaces the list, while scrolling up appends the next page. A header view holding
 * the empty prompt sits at list position 0, so tapped positions are shifted by one. When the
 * detail screen reports a deletion, the entry tapped last is removed.
 */
package com.ixneza.new_activity;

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
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;
import com.ixneza.ui.enterprise.livepreach.PreachCompletedAdapter;

import java.util.ArrayList;

public class PreachCompletedFragment extends BaseFragment {

	private Context mContext;
	private View mMainView;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

	private PreachCompletedAdapter completedAdapter;
	private ArrayList<LiveInfoList> mDataList = new ArrayList<LiveInfoList>();

	/**
	 * Page size sent with every list request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * marktime is the paging cursor from the last successful reply; an empty value asks for the
	 * first page.
	 */
	private String userid, marktime = "";
	private String companyid;
	/**
	 * isLoadMore tells the response handler whether to append or replace; it is reset after every
	 * reply or failure.
	 */
	private boolean hasMoreData = false, isLoadMore = false;
	// 标记当前条目position
	private int curposition = -1;
	private View emptyView, emptyLayout;
	private TextView tipTxt1, tipTxt2, tipTxt3;

	private final int PREACH_ORDER_DETAILS = 1001;

	public PreachCompletedFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		mContext = getActivity();
		mMainView = inflater.inflate(R.layout.fragment_preach_completed, null);
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (null != p) {
			p.removeAllViewsInLayout();
		}
		initView();
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initView() {
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_livepreach_empty_view, null);
		emptyLayout = (View) emptyView.findViewById(R.id.noPositionLayout);
		tipTxt1 = (TextView) emptyView.findViewById(R.id.tipTxt1);
		tipTxt2 = (TextView) emptyView.findViewById(R.id.tipTxt2);
		tipTxt3 = (TextView) emptyView.findViewById(R.id.tipTxt3);
		tipTxt1.setText("您的企业还没有职播过哦，快去预约开启你的");
		tipTxt2.setText("第一场职播，让更多求职者认识你们。");
		tipTxt3.setText("职播在手，招聘无忧！");

		mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mPullListView);
		mListView = mPullListView.getRefreshableView();
		// Because the header is added before the adapter, list position 0 is always the header,
		// and data index equals position minus one.
		mListView.addHeaderView(emptyView);

		completedAdapter = new PreachCompletedAdapter(mContext, mDataList);
		mListView.setAdapter(completedAdapter);

		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		// Starts as false, so the footer shows no more data until the first reply sets the real
		// value.
		mPullListView.setHasMoreData(hasMoreData);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// An empty cursor restarts from the first page.
				HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Passes the cursor from the previous reply to fetch the page after it.
				HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// A tap on the header row is ignored.
				if(position == 0)
				{
					return;
				}
				// Example: tapping list position 3 checks that at least 3 items exist and then
				// opens data index 2.
				if (mDataList != null && mDataList.size() > (position - 1)) {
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

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		// For other companies no request is sent and only the empty prompt is shown.
		if (XtManager.getInstance().getCompanyRz() == 1) {
			GetEnterprisePageResponse companyInfo = XtManager.getInstance().getCompanyInfo();
			if (companyInfo != null) {
				companyid = companyInfo.getCompanyid();
			}
			HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, userid, "", REQUEST_NUM, "", true);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetLiveRoomInfoResponse) {
			hideProgressDialog();
			GetLiveRoomInfoResponse mResponse = (GetLiveRoomInfoResponse) event;
			if (mResponse.getCode() == 0) {
				hideProgressDialog();
				// Stored before merging so the next scroll-up continues after this page.
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				} else {
					isLoadMore = false;
				}
				if (mResponse.getList() != null) {
					mDataList.addAll(mResponse.getList());
				}
				
				// More data is assumed while fewer items are loaded than the total reported in
				// getNum(). Example: with a total of 25, loading 20 keeps paging on, and loading
				// 30 turns it off.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				completedAdapter.updateList(mDataList);
				// The empty prompt lives inside the header, so it is hidden or shown rather than
				// removed.
				if(mDataList.size()>0)
				{
					emptyLayout.setVisibility(View.GONE);
				}
				else
				{
					emptyLayout.setVisibility(View.VISIBLE);
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);

			} else {
				isLoadMore = false;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				T.showShort("获取已完成直播记录异常！");
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 114:
				// Clearing isLoadMore and stopping both spinners lets the next pull start cleanly.
				isLoadMore = false;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				break;
			// 删除直播记录失败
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
		getActivity();
		// An entry is removed only on RESULT_OK for the detail request with isDeleted true, and
		// only if an item was tapped before.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == PREACH_ORDER_DETAILS) {
				if (data != null) {
					Bundle mBundle = data.getExtras();
					if (mBundle != null && mBundle.getBoolean("isDeleted", false)) {
						if (curposition != -1) {
							mDataList.remove(curposition);
							completedAdapter.updateList(mDataList);
						}
					}
				}
			}
			break;
		}
	}
}
