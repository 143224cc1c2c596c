/*
 * Shows the discovery feed in pages, refreshing or appending as the user pulls the list, and opens
 * an item's details on tap. updata loads the first page and shows the loading dialog only the
 * first time. onLoadNew, onLoadMore and a matching activity result send further requests through
 * HttpImpl. Each response comes back through onEventMainThread, where isLoadMore decides whether
 * the page replaces or extends mDataList. marktime becomes the cursor for the next load-more, and
 * a full page keeps further loading enabled. userid is read in updata and reused by every later
 * request.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.activity.FindDetailActivity;
import com.ixneza.adpter.FindAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

public class FindFragment extends BaseFragment {	
	private final String TAG = "FindFragment";
	private View mMainView;
	private PullToLoadListView listView;
	private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();
	private FindAdapter adapter;
	/**
	 * Page size; a response with exactly this many items is taken to mean more pages may follow.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Cursor from the last successful response, sent by onLoadMore; an empty string asks for the
	 * first page.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * Set before each request. The first successful response after a false value clears the list
	 * and flips the flag to true, so later responses append until the next refresh resets it.
	 */
	private boolean isLoadMore = false;
	private TextView title;
	private Button download_manage;
	private int REQUEST_CODE = 0x0;// 请求CODE  
	private int RESULT_CODE = 0x1;// 返回CODE
	private String userid ;
	/**
	 * Makes updata create the loading dialog only on its first call; later calls reload without
	 * it.
	 */
	private boolean isPrepared = false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_find, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		// A restored fragment sends no request from here.
		if (savedInstanceState == null) 
		{
			updata();
		}

	}

	public void updata() // 再次进入是更新数据使用
	{
		userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		if(!isPrepared){
			createDialog("正在加载数据...");
			isPrepared = true;
		}
		mDataList.clear();
		HttpImpl.getInstance(getActivity()).discoveryShowList(userid, "", 0, "", REQUEST_NUM,"", true);
	}

	public void initView() 
	{	
		download_manage = (Button) this.mMainView.findViewById(R.id.download_manage);
		download_manage.setVisibility(View.VISIBLE);
		download_manage.setText("Go");
		download_manage.setTextColor(getResources().getColor(R.color.dialog_background));
		download_manage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{ 		
			}
		});

		View backBtn = this.mMainView.findViewById(R.id.backButton);  
		backBtn.setVisibility(View.INVISIBLE);
		title = (TextView) this.mMainView.findViewById(R.id.title);
		title.setText("发现");
		listView = (PullToLoadListView) this.mMainView.findViewById(R.id.findListView);
		// The title view is looked up again and its text replaced by the string resource, so the
		// literal set above does not remain.
		TextView title = (TextView) this.mMainView.findViewById(R.id.title);
		title.setText(R.string.find_pager);
		adapter = new FindAdapter(getActivity(), mDataList);
		listView.setAdapter(adapter);
		listView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener() 
		{

			@Override
			public void onLoadNew() 
			{
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore()
			{
				isLoadMore = true;
				HttpImpl.getInstance(getActivity()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, marktime, true);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long time) 
			{
				Intent intent = new Intent(getActivity(), FindDetailActivity.class);
				// With an empty list, the detail screen opens without extras.
				if (mDataList.size() > 0) 
				{
					Bundle bd = new Bundle();
					// The position is one past the data index, so position 1 is the first item.
					GetShowListItem item = mDataList.get(position - 1);
					bd.putString("type", "find");
					bd.putSerializable("item", item);
					intent.putExtras(bd);
				}
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) 
		{
			// Returning from details with RESULT_CODE reloads the first page, which then replaces
			// the list.
			if (resultCode == RESULT_CODE) 
			{
				isLoadMore = false;
				HttpImpl.getInstance(getActivity()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "", true);
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) 
	{
		super.onEventMainThread(event);
		if (event instanceof DiscoveryShowListResponse)// 收到发现列表时执行下列代码
		{	    
			DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
			if (mResponse.getCode() == 0) 
			{
				L.i(FindFragment.class,"getFindShowList_Success");// 测试语句，
				marktime = mResponse.getMarktime();
				if (!isLoadMore)
				{
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<GetShowListItem> list = mResponse.getList();

				// For example, 10 items leave load-more enabled, while 7 items or a null list
				// disable it.
				if (list != null && list.size() == REQUEST_NUM) 
				{
					hasMoreData = true;
				} 
				else 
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
				adapter.updataList(mDataList);
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			} 
			else 
			{
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted(); // 暂时未给出提示信息
			}
			// The dialog is hidden after both successful and non-zero responses.
			this.hideProgressDialog();
		}
		if (event instanceof FailedEvent) 
		{
			// Any failure ends the list's loading state; only type 17 also logs, shows a toast and
			// hides the dialog.
			listView.loadCompleted();	
			int type = ((FailedEvent) event).getType();
			switch (type) 
			{
				case 17: 
					{
						L.i(FindFragment.class,"getFindShowList_Fail"); 
						T.showShort(getActivity(), "获取发现列表失败！");
						hideProgressDialog();
					}
				break;
			}
		}
	}
}
