/*
 * Shows a pull-to-refresh list of invitation records for one job, paged by a marktime cursor that
 * the server returns. onCreate inflates the view, reads the job id and content from the arguments
 * and sends the first request, so that request can leave before onActivityCreated binds the list
 * and adapter. Pulling down sends an empty cursor and replaces the list. Pulling up sends the
 * stored marktime and appends to the list. Both paths end in onEventMainThread, which merges items
 * into mDataList, sets the empty view and hasMoreData, and resets the refresh indicators. Tapping
 * a row opens that person's resume details.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InviteItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.JobInviteListResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.interview.InviteAdapter;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class InviteRecordFragment extends BaseFragment implements
		View.OnClickListener {
	private boolean isPrepared = false;
	private View mMainView;

	private String userid = "";
	private String companyid = "";
	/**
	 * 招聘岗位id
	 */
	private String jobinfoid = "";

	private String jobcontent;
	private int type;

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private InviteAdapter mAdapter;
	/**
	 * The page size sent with every list request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * The paging cursor; an empty string asks for the first page, and each successful response
	 * replaces it.
	 */
	private String marktime = "";
	/**
	 * Stays false until a response shows that more items remain; onResume applies it to the list
	 * again.
	 */
	private boolean hasMoreData = false;
	/**
	 * 判断是否是加载更多
	 */
	private boolean isLoadMore = false;

	/**
	 * The same list instance is given to the adapter and filled by the response handler.
	 */
	private ArrayList<InviteItem> mDataList = new ArrayList<InviteItem>();
	private boolean isEditMode = false;
	private LinearLayout editLayout;
	private LinearLayout emptyLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The view is inflated here rather than in onCreateView, so every onCreateView call
		// returns this same view after detaching it from any earlier parent.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_child_answer, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments no request is sent and jobinfoid keeps its empty default.
			jobinfoid = bundle.getString("jobinfoid", "");
			jobcontent = bundle.getString("jobcontent", "");
			initData();
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs on a fresh start and whenever the views are not bound yet, such as after a
		// state restore, so responses always find them.
		if (savedInstanceState == null || mPullListView == null) {
			initView();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void initData() {
		createDialog();
		userid = XtManager.getInstance().getUserid();
		// The arguments 2 and true are passed unchanged in every list request made by this
		// fragment.
		HttpImpl.getInstance(getActivity()).getJobinviteList(userid,
				jobinfoid, 2, REQUEST_NUM, "", true);
	}

	private void initView() {
		emptyLayout = (LinearLayout)mMainView.findViewById(R.id.emptyLayout);
		editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
		mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
		mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);
		mPullListView = (PullToRefreshListView) mMainView
				.findViewById(R.id.answerlistview);
		// 设置Pull功能
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(true);
		// With scroll loading off, more pages load only when the user pulls up.
		mPullListView.setScrollLoadEnabled(false);
		mListView = mPullListView.getRefreshableView();

		mAdapter = new InviteAdapter(getActivity(), 0, mDataList);
		mListView.setAdapter(mAdapter);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						HttpImpl.getInstance(getActivity()).getJobinviteList(
								userid, jobinfoid, 2, REQUEST_NUM, "", true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						HttpImpl.getInstance(getActivity()).getJobinviteList(
								userid, jobinfoid, 2, REQUEST_NUM,
								marktime, true);

					}
				});
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int i, long l) {
						// Clears both refresh indicators before leaving for the details screen.
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();

						// The size check skips positions that have no matching item, so a click
						// never reads past the end of the list.
						if (mDataList != null && mDataList.size() > i) {
							Intent resumeIntent = new Intent().setClass(
									getActivity(),
									ResumeDetailsActivity.class);
							resumeIntent.putExtra("aid", mDataList.get(i)
									.getUserid());
							resumeIntent.putExtra("aname", mDataList.get(i)
									.getName());
							startActivity(resumeIntent);
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stays null until initView has run, so this step is skipped before the views are bound.
		if (mPullListView != null) {
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
	}

	/**
	 * 取消编辑模式
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancalBtn:
			// Hides the edit bar; isEditMode is reset only here.
			isEditMode = false;
			editLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 网络请求回调刷新UI
	 * 
	 * @param object
	 */
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		hideProgressDialog();
		if (object instanceof JobInviteListResponse) {
			JobInviteListResponse o = (JobInviteListResponse) object;

			if (o.getCode() == 0) {
				// The cursor is stored before the merge, so the next pull-up continues after this
				// page.
				marktime = o.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<InviteItem> list = o.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// getNum is compared with the number of items held. If num is 25, two pages of 10
				// give 20, so more remain; a third page brings the count to 25 and sets
				// hasMoreData to false.
				if (mDataList.size() >= o.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				if (mDataList.isEmpty())
					emptyLayout.setVisibility(View.VISIBLE);
				else
					emptyLayout.setVisibility(View.GONE);
				// An empty jobcontent in the response keeps the value from the arguments or from
				// an earlier response.
				if (!TextUtils.isEmpty(o.getJobcontent())) {
					jobcontent = o.getJobcontent();
				}
				mAdapter.updateList(jobcontent, mDataList);
			}

			// The indicators are reset for every code, so a non-zero code also stops the spinner.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		} 
		if (object instanceof FailedEvent) {
			FailedEvent e = (FailedEvent) object;
			switch (e.getType()) {
			// 获取邀请记录请求失败
			case 134:
				T.showShort("获取邀请记录失败！");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			}

		}
	}

}
