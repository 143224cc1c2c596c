/*
 * Shows a searchable, paged list of course items fetched through HttpImpl.getMainlist, and plays a
 * tapped item's video in VideoActivity. Requests are sent from onCreate, the search button and the
 * pull-down and scroll-up gestures. Responses arrive asynchronously in onEventMainThread, which
 * either replaces or extends mDataList depending on isLoadMore. The marktime from each successful
 * response is the paging cursor sent back by the next load-more request, and hasMoreData is
 * recomputed per response and reapplied in onResume.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.adpter.CourseAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.MainlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.ClearEditText;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class FindCourse extends BaseActivity{

	private TextView title;
	private PullToRefreshListView listView;
	private CourseAdapter adapter;
	private ListView mListView;
	private final String TAG="FindCourse";
	private ClearEditText searchEdit;
	private Button search;
	private String userid = "";
	private String id = "";
	private int REQUEST_NUM = 10;
    /**
     * Cursor from the last successful response; only load-more requests send it, while initial,
     * search and pull-down requests send an empty string so results start from the beginning.
     */
    private String marktime = "";
    private boolean hasMoreData= false;
	/**
	 * Set by the caller before each request and read when the response arrives: false makes the
	 * handler clear mDataList first, and the handler then sets it true so later pages append.
	 */
	private boolean isLoadMore = false;
	private boolean isLogin = false;
	/**
	 * Search text captured by the search button; null until the first search, and reused by
	 * refresh and load-more so paging stays within the current query.
	 */
	private String content;
	/**
	 * Shared with CourseAdapter and indexed directly by the item click handler, so list positions
	 * map one to one onto these entries.
	 */
	private ArrayList<MainlistItem> mDataList = new ArrayList<MainlistItem>();
	private Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_course);
		if (TextUtils.isEmpty(XtApplication.getInstance().getUserid())){
			isLogin = false;
		}else{
			isLogin = true;
		}
		// initView must run first because initData sets the adapter on mListView, which initView
		// obtains.
		initView();
		initData();
	}

	void initData() {
		userid = XtApplication.getInstance().getUserid();
		adapter = new CourseAdapter(getApplicationContext(), mDataList);
		mListView.setAdapter(adapter);
		// The progress dialog opened here is closed by onEventMainThread when any event arrives.
		createDialog();
		HttpImpl.getInstance(getApplicationContext()).getMainlist(userid, 3, 0, 0, REQUEST_NUM, "", "",content, 0, true);
	}

	void initView() {
		searchEdit = (ClearEditText)findViewById(R.id.searchEdit);
		search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(search);
				content = searchEdit.getText().toString();
				if (TextUtils.isEmpty(content)) {
					// An empty query shows a short toast and sends no request.
					T.showShort("查询内容不能为空");
				}else{
					// Resetting isLoadMore makes the response replace the current results instead
					// of appending to them.
					isLoadMore = false;
					createDialog();
					HttpImpl.getInstance(getApplicationContext()).getMainlist(userid, 3, 0, 0, REQUEST_NUM, "", "",content, 0, true);
				}
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.courseListView);
		title = (TextView) findViewById(R.id.title);
		title.setText("精品微课堂");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		mListView = listView.getRefreshableView();
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		// Load-more is triggered by scrolling to the end rather than by a pull gesture.
		listView.setScrollLoadEnabled(true);
        
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(FindCourse.this).getMainlist(userid, 3, 0, 0, REQUEST_NUM, "", "",content,0, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Same query as a refresh but with marktime, so the server continues after the
				// last page received.
				HttpImpl.getInstance(FindCourse.this).getMainlist(userid, 3, 0, 0, REQUEST_NUM, marktime, "",content,0, true);
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mDataList.isEmpty()) {
						return;
				}
				
				if((mDataList!=null)&&(mDataList.size()>0)){
					String path=mDataList.get(position).getVideourl();
					
				    Intent it=new Intent(FindCourse.this,VideoActivity.class);
				    it.putExtra("url", path);
				    startActivity(it);
				}else{
					T.showShort(getApplicationContext(),"list.size()<=0");
				}
			   }	
		});
		RelativeLayout titleBar= (RelativeLayout)findViewById(R.id.titlebar);
		setStackFromBottom(titleBar, mListView);

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event, so the dialog is hidden even by unrelated responses.
		hideProgressDialog();
		title.requestFocus();
		
		if (event instanceof GetMainlistResponse) {
			GetMainlistResponse mResponse = (GetMainlistResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(FindCourse.class, "GET_WCLASS_LIST_Success");
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {// 第一次或者刷新，清空数据
					mDataList.clear();
					isLoadMore = true;
				}
				ArrayList<MainlistItem> list = mResponse.getList();
				if(list != null){
					for (int i = 0; i < list.size(); i++) { // 累加数据集合
						mDataList.add(list.get(i));
					}
				}
				// Example: if getNum returns 25 and each page holds 10, sizes 10 and 20 leave
				// hasMoreData true, and 25 after the third page sets it false.
				if (mDataList.size() >= mResponse.getNum()) {// 保存状态
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				adapter.updata(mDataList);// 最后刷新adapter
				// 结束刷新状态
				listView.onPullUpRefreshComplete();
				listView.onPullDownRefreshComplete();
				listView.setHasMoreData(hasMoreData);// 设置hasmore状态
			}
		}
		if (event instanceof FailedEvent) {
			// Failures also end both refresh states so the list does not keep showing a loading
			// indicator; only types 73 and 77 show a toast.
			listView.onPullUpRefreshComplete();
			listView.onPullDownRefreshComplete();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 73:
				L.i(TAG, "SEARCHWCLASSLIST_Fail");
				T.showShort(getApplicationContext(),"搜索精品微课堂失败！");
				break;
			case 77:
				L.i(TAG, "GET_WCLASS_LIST_Fail");
				T.showShort(getApplicationContext(),"获取精品微课堂失败！");
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the list's refresh indicators and the more-data state on return to this screen.
		listView.onPullDownRefreshComplete();// 恢复刷新状态
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);// 设置hasmore状态
	}
}
