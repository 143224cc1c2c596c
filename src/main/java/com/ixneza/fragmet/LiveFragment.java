/*
 * Shows the live list in pages and opens the web screen on any item tap. The view is inflated once
 * and reused across onCreateView calls. initView binds the list's refresh and load-more callbacks,
 * and updata reads the user id and sends the first request. Responses arrive through
 * onEventMainThread, which replaces or extends mDataList depending on isLoadMore. It also saves
 * marktime as the next cursor and enables load-more only after a full page.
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
import android.widget.TextView;

import com.ixneza.ui.common.WebActivity;
import com.ixneza.adpter.LiveListAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.LiveList;
import com.ixneza.protocol.response.LiveListResponse;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

public class LiveFragment extends BaseFragment
{
	private final String TAG = "LiveFragment";
	private View mMainView;
	private PullToLoadListView listView;
	/**
	 * Page size; a response of exactly this many items keeps load-more enabled.
	 */
	private int REQUEST_NUM = 10;
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * False means the next successful response replaces the list. The flag is flipped to true
	 * afterwards, so later responses append until onLoadNew resets it.
	 */
	private boolean isLoadMore = false;
	private TextView title;
	private String userid;
	private Intent intent = null;
	private LiveListAdapter adapter;

	private ArrayList<LiveList> mDataList = new ArrayList<LiveList>();
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_live, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// The reused view is detached from its old parent, since a view can belong to only one
		// parent.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null)
		{
			p.removeAllViewsInLayout();
		}

		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Views and listeners are set up and data requested on a fresh start, and after a restore
		// while the views are not set up yet.
		if (savedInstanceState == null || listView == null)
		{
			initView();
			updata();
		}
	}
	
	void initView()
	{
		View backBtn = this.mMainView.findViewById(R.id.backButton);
		backBtn.setVisibility(View.GONE);
		title = (TextView) this.mMainView.findViewById(R.id.title);
		title.setText("直播");
		listView = (PullToLoadListView) this.mMainView.findViewById(R.id.liveListView);
		adapter = new LiveListAdapter(getActivity(), mDataList);
		listView.setAdapter(adapter);
		listView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener()
		{

			@Override
			public void onLoadNew()
			{
				isLoadMore = false;
				// An empty cursor asks for the first page, which then replaces the list.
				HttpImpl.getInstance(getActivity()).livelist(userid, REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore()
			{
				isLoadMore = true;
				// Sends the cursor saved from the last successful response.
				HttpImpl.getInstance(getActivity()).livelist(userid, REQUEST_NUM, marktime, true);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long time)
			{
				intent = new Intent().setClass(getActivity(), WebActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	void updata()
	{	
		userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		// Sends the current marktime. On a fresh instance it is empty, so the first page is
		// requested and, with isLoadMore still false, it replaces the list.
		HttpImpl.getInstance(getActivity()).livelist(userid, REQUEST_NUM, marktime, true);
	}
	
	@Override
	public void onEventMainThread(Object event)
	{
		super.onEventMainThread(event);
		if(event instanceof LiveListResponse)
		{	
			LiveListResponse mResponse = ((LiveListResponse) event);
			if(mResponse.getCode() == 0)
			{
				L.i(TAG,"GETLIVELIST_Success");
				marktime = mResponse.getMarktime();
				if (!isLoadMore)
				{
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<LiveList> list = mResponse.getList();

				// For example, 10 items leave load-more enabled, while 4 items or a null list turn
				// it off.
				if (list != null && list.size() == REQUEST_NUM)
				{
					hasMoreData = true;
				} else
				{
					hasMoreData = false;
				}
				if (list != null)
				{
					for (int i = 0; i < list.size(); i++)
					{
						mDataList.add(list.get(i));
					}
				}
				adapter.updata(mDataList);
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			}
			else
			{
				// A non-zero code keeps the earlier list and hasMoreData, and only ends the
				// loading state.
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted(); // 暂时未给出提示信息
			}
			this.hideProgressDialog();
		}
		
		if(event instanceof FailedEvent)
		{	
			// Every failure ends the loading state; only type 58 logs, shows a toast and hides the
			// dialog.
			listView.loadCompleted();
			int type = ((FailedEvent) event).getType();
			switch (type)
			{
			case 58:
			{
				L.i(TAG, "GETLIVELIST_Fail");
				T.showShort(getActivity(), "获取直播列表失败！");
				hideProgressDialog();
			}
			}
		}
	}

}
