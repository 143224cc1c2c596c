/*
 * Shows a pull-to-refresh list of famous-company listings with a search box above it. onCreate
 * records whether a user id is set, then initView wires the search button, back button and list
 * gestures, and initData attaches the adapter and sends the first list request behind a progress
 * dialog. Every request goes through the HttpImpl singleton, and replies come back as events to
 * onEventMainThread. That handler stores the paging marker, decides whether another page may exist
 * and ends the list's loading state. The fields marktime and isLoadMore are shared between the
 * request side and the event handler, so a refresh can be told apart from a next-page load.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.adpter.EnterpriseAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.FamousItem;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.ClearEditText;
import com.ixneza.widget.pulllist.PullToLoadListView;

import java.util.ArrayList;

/**
 * 名企专场
 */
public class FindEnterprise extends BaseActivity {

	private final String TAG = "FindEnterprise";
	private PullToLoadListView listView;
	private EnterpriseAdapter adapter;
	private String userid = "";
	private String id = "";
	/**
	 * Page size for each request; a reply holding exactly this many rows is taken to mean another
	 * page may follow.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging marker from the last successful reply; an empty string asks for the first page, and
	 * onLoadMore sends the stored value.
	 */
	private String marktime = "";
	private boolean hasMoreData = false;
	/**
	 * False means the next successful reply clears the list first; the event handler then sets it
	 * back to true, so only a refresh or a new search clears again.
	 */
	private boolean isLoadMore = false;
	private boolean isLogin = false;
	private TextView title;
	private ClearEditText searchEdit;
	private Button search;
	private String content;
	private Intent intent = null;
	private ArrayList<FamousItem> mDataList = new ArrayList<FamousItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_enterprise);
		// An empty or null user id in the application counts as not logged in.
		if(TextUtils.isEmpty(XtApplication.getInstance().getUserid())){
			isLogin = false;
		}else{
			isLogin = true;
		}
		// initView must run before initData, because initData calls setAdapter on listView, which
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	void initData() {
		// Falls back to an empty string when no user id is stored, and that value is still sent
		// with every request.
		userid = PreferenceUtils.getPrefString(getApplicationContext(), "user_ID", "");
		adapter = new EnterpriseAdapter(mDataList, getApplicationContext());
		listView.setAdapter(adapter);
		// Empty filters and an empty marker request the first page; the dialog opened next is
		// closed by hideProgressDialog when any event arrives.
		HttpImpl.getInstance(getApplicationContext()).getFamousList(userid, "", "", REQUEST_NUM, "", true);
		createDialog();
	}

	void initView() {
		searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard(search);
				content = searchEdit.getText().toString();
				// Blank search text only shows a toast and sends no request.
				if(TextUtils.isEmpty(content)){
					T.showShort("查询内容不能为空");
				}else{
					//查询名企专场列表
					isLoadMore = false;
					HttpImpl.getInstance(getApplicationContext()).serachfamouslist(userid, content, 
							REQUEST_NUM, "", true);
					createDialog();
				}
			}
		});
		listView = (PullToLoadListView) findViewById(R.id.enterpriseListView);
		title = (TextView) findViewById(R.id.title);
		title.setText("名企微专场");

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnLoadingListener(new PullToLoadListView.OnLoadingListener() {
			
			@Override
			public void onLoadNew() {
				// Pull-down refresh requests the first page again with an empty marker and shows
				// no dialog.
				isLoadMore = false;
				HttpImpl.getInstance(getApplicationContext()).getFamousList(userid, "", "", 
						REQUEST_NUM, "", true);
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				// Continues from the marker stored by the last successful reply.
				HttpImpl.getInstance(getApplicationContext()).getFamousList(userid, "", "", 
						REQUEST_NUM, marktime, true);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			

			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs before the type checks, so any event, even an unrelated one, closes the dialog.
		hideProgressDialog();
		if (event instanceof GetFamousListResponse) {
			GetFamousListResponse mResponse = (GetFamousListResponse) event;
			if(mResponse.getCode() == 0){
				L.i(FindEnterprise.class, "GET_FAMOUS_LIST_Success");
				marktime = mResponse.getMarktime();
				// With REQUEST_NUM 10, a joblist of 10 items sets true and 7 items set false; a
				// null joblist also sets false.
				hasMoreData = mResponse.getJoblist() != null && mResponse.getJoblist().size() == REQUEST_NUM;
				if(!isLoadMore){
					mDataList.clear();
					isLoadMore = true;
				}
				adapter.updata(mDataList);
				listView.setHasLoadMore(hasMoreData);
				listView.loadCompleted();
			}
		}
		if (event instanceof FailedEvent) {
			// The loading state ends for every failure type, while only the two cases below show a
			// message.
			listView.loadCompleted();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure type logged as the list request failing.
			case 46:
				L.i(TAG, "GET_FAMOUS_LIST_Fail");
				T.showShort(getApplicationContext(), "获取企业专场失败！");
				break;
			// Failure type logged as the search request failing.
			case 72:
				L.i(TAG, "SEARCHFAMOUSLIST_Fail");
				T.showShort(getApplicationContext(), "搜索企业专场失败！");
				break;
		
			default:
				break;
			}
		}
	}

}
