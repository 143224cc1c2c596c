/*
 * Shows one type of applicant list for the euserid taken from the host activity's intent, and
 * opens an applicant's details on tap. The view is inflated once in onCreate and handed back on
 * each onCreateView. initView binds the list, whose pull-to-refresh sends a request through
 * HttpImpl. Results arrive when updata is called, and failures through onEventMainThread, filtered
 * by event type and this fragment's type. setType should be called before initView, because the
 * adapter is built with the type value current at that moment.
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

import com.ixneza.activity.InterviewDetailsActivity;
import com.ixneza.adpter.MyListAdapter;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.EApplicant;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ChildFragment extends BaseFragment 
{

	private MyListAdapter mListAdapter;

	private View mMainView;

	private PullToLoadListView mListView;

	private String userid;

	private int type;

	private String euserid;

	/**
	 * Backs item clicks; updata replaces it with the list it receives, so clicks index the latest
	 * data.
	 */
	private List<EApplicant> applicantLists = new ArrayList<EApplicant>();

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_child, null);
		userid = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		extrasData();
	}

	private void extrasData()
	{
		Intent intent = getActivity().getIntent();
		if (intent != null)
		{
			if (intent.hasExtra("euserid"))
			{
				euserid = intent.getStringExtra("euserid");
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) 
	{
		// The same view instance is returned by every onCreateView, and a view can have only one
		// parent, so it is detached from any previous container first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) 
		{
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Views are wired once per fragment instance, including after restoring from saved state.
		// Until then mListView stays null and updata() returns at once.
		if (mListView == null) 
		{
			initView();
		}
	}
	

	public void setType(int type)
	{
		this.type = type;
	}

	private void initView() 
	{
		mListView = (PullToLoadListView) mMainView.findViewById(R.id.interviewList);
		mListAdapter = new MyListAdapter(getActivity(), type);
		mListView.setAdapter(mListAdapter);
		mListView.setHasLoadMore(false);
		mListView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener()
		{

			@Override
			public void onLoadNew() 
			{
				HttpImpl.getInstance(getActivity()).getApplicantList(euserid, type, true);
				// The refresh time is shown as soon as the request is sent; the loading state ends
				// later, in updata or on a matching failure event.
				java.lang.String str = CommonUtil.getCurrentNowDateTime();
				mListView.onLoadCompleteDate(str);
			}

			@Override
			public void onLoadMore()
			{
				
			}
		});

		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The click position is one past the data index, so position 1 maps to the first
				// applicant.
				EApplicant mEApplicant = applicantLists.get(position - 1);
				Intent mIntent = new Intent(getActivity(), InterviewDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("eaid", mEApplicant.getEaid());
				mBundle.putString("appname", mEApplicant.getEname());
				mBundle.putInt("sex", mEApplicant.getSex());
				mBundle.putString("euserid", euserid);
				mBundle.putInt("type", type);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				}
			
		});
	}
	
	public void updata(ArrayList<EApplicant> viewlist)
	{
		// Before initView has run, the incoming list is dropped and applicantLists keeps its
		// earlier contents.
		if (mListView == null)
		{
			return;
		}
		else
		{
			mListView.loadCompleted();
			applicantLists = viewlist;
			if (mListAdapter != null)
			{
				mListAdapter.updataList(applicantLists);
				mListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	@Override
	public void onDestroy()
	{	
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) 
	{
		
		super.onEventMainThread(event);
		
		if (event instanceof FailedEvent)
		{
			if (39 == ((FailedEvent) event).getType()) 
			{
				// Only a failure whose arg0 equals this fragment's type ends the loading state.
				// The toast shows for every failure of this event type, except when arg0 matches
				// and the list is not yet bound, which returns early.
				if (type == ((FailedEvent) event).getArg0()) 
				{
					if (mListView == null)
					{
						return;
					}
					else
					{
						mListView.loadCompleted();
					}
				}
				T.showShort(getActivity(), "网络异常,请求失败");

			}
		}
		
	}
	
}
