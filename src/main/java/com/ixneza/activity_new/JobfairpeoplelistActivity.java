/*
 * Lists the members taking part in one job fair, whose id arrives as the "id" extra. Requests go
 * out through HttpImpl.getJobfairpeople on startup, on search and on both pull gestures, and
 * onEventMainThread merges the response into mDatalist. Pull-up appends the page that follows the
 * last marktime, while other requests start from an empty cursor and replace the list. A
 * LoadingView overlay reports an empty list or a failed load, and tapping a row opens that
 * member's resume.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CollectPeopleAdapter;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.protocol.response.JobfairPeopleResponse;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

//参加招聘会会员列表
public class JobfairpeoplelistActivity extends BaseActivity implements View.OnClickListener{
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private ArrayList<JobfairItem> mDatalist = new ArrayList<JobfairItem>();
	private CollectPeopleAdapter mAdapter;
	private EditText mSearchEdit;
	private Button searchBtn;
	private LoadingView loadingView;
	/**
	 * Page size sent with every request.
	 */
	private int REQUEST_NUM = 10;	//每次请求的个数
	/**
	 * Set to true only by pull-up, so its response is appended instead of replacing the rows.
	 */
	private boolean isLoadMore=false;
	private boolean hasMoreData = false;
	/**
	 * Paging cursor taken from each successful response; empty for a first page.
	 */
	private String marktime="";
	/**
	 * Changed only by the search button, so the pull gestures reuse the last searched keyword
	 * rather than the text now in the box.
	 */
	private String keyword="";
	private String id;
	private String userid;
	private int isjoin=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobfair_peoplelist);
		// getData runs before initView, so the first request is already sent before the list and
		// its listeners are set up.
		getData();
		initView();
	}
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle=getIntent().getExtras();
		// Without extras, id stays null and no request is made until the user pulls or searches.
		if(bundle !=null){
			id=bundle.getString("id");
			isjoin=getIntent().getIntExtra("isjoin", 0);
			createDialog();
			HttpImpl.getInstance(this).getJobfairpeople(userid, id, keyword, REQUEST_NUM, "",true);
		}
	}
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before closing the screen.
				hideKeyBoard(v);
				finish();
			}
		});
		searchBtn = (Button) findViewById(R.id.rightBtn);
		searchBtn.setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchEdit.setHint("请输入职位名称");
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		mPullListView = (PullToRefreshListView)findViewById(R.id.peopleListview);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView(); 
		mAdapter = new CollectPeopleAdapter(this); 
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// The tapped row's id and name go to ResumeDetailsActivity as the "aid" and
				// "aname" extras.
				if(mDatalist!=null&&mDatalist.size()>0){
					JobfairItem info=mDatalist.get(position);
					Intent intent=new Intent(getApplicationContext(),ResumeDetailsActivity.class);
					intent.putExtra("aid", info.getId());
					intent.putExtra("aname", info.getName());
					startActivity(intent);
				}				
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore=false;
				// Pull-down reloads the first page for the current keyword, replacing the list.
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id, keyword, REQUEST_NUM, "",true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore=true;
				// Pull-up sends the last cursor so the next page is appended.
				HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id, keyword, REQUEST_NUM, marktime,true);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Makes the overlay visible and shows the given message in it.
	 */
	private void setLoadingviewMessage(String str) {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setMessage(str);
		loadingView.setConentVisible(true);
	}
	
	

	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		hideProgressDialog();
		if(object instanceof JobfairPeopleResponse){
			JobfairPeopleResponse response = (JobfairPeopleResponse) object;
			if(response.getCode()==0){
				marktime=response.getMarktime();
				// Only pull-up keeps the existing rows; other loads start from an empty list.
				if(!isLoadMore){
					mDatalist.clear();
				}
				ArrayList<JobfairItem> list=response.getList();
				if(list != null){
					for (int i = 0; i < list.size(); i++) {
						mDatalist.add(list.get(i));
					}
				}
				// Compares the rows held against the response's num; e.g. num 15 with 10 rows held
				// gives hasMoreData true, and once 15 are held it becomes false.
				if(mDatalist.size()>=response.getNum()){
					hasMoreData=false;
				}else{
					hasMoreData=true;
				}
				mAdapter.update(mDatalist);
				// An empty result shows the "no data" overlay; any rows hide the overlay entirely.
				if(mDatalist.isEmpty()){
					setLoadingviewMessage("暂无数据,下拉刷新试试...");
				}else{
					loadingView.setVisibility(View.GONE);
				}
			}else{
				// On a non-zero code the rows are kept, while the overlay and a toast both report
				// the failure.
				setLoadingviewMessage("数据加载失败,下拉刷新试试...");
				T.showShort("获取参加招聘会成员列表失败！");
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if(object instanceof FailedEvent){
			FailedEvent event=(FailedEvent)object;
			int msgType = event.getType();
			switch (msgType) {
			// Only failure type 89 is handled; it stops the indicators and shows the failure
			// overlay, and other types are ignored.
			case 89:
				T.showShort("获取参加招聘会成员列表异常！");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				setLoadingviewMessage("数据加载失败,下拉刷新试试...");
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// The keyword is stored even when empty, so searching with an empty box clears the
			// filter and reloads the first page.
			keyword=mSearchEdit.getText().toString();
			createDialog();
			isLoadMore=false;
			HttpImpl.getInstance(getApplicationContext()).getJobfairpeople(userid, id, keyword, REQUEST_NUM, "",true);
			break;
		}
		
	}
	
}
