/*
 * Shows a paged, pull-to-refresh list of recommended jobs for the current user and keeps it in
 * step with server replies. Requests go out through HttpImpl.getJobList. Replies arrive later in
 * onEventMainThread, which replaces or appends to mDataList depending on isLoadMore, saves
 * marktime as the cursor for the next page, and decides whether more pages exist. Tapping a row,
 * or the video button of a row without a video URL, opens JobDetailsActivity with request code
 * 101. The result returns in onActivityResult and is applied to the row remembered in
 * itemposition, and the adapter renders the same mDataList.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.adpter.JobinfoAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Implements the adapter's ShowPropagandaListener so that a row's video button calls back into
 * showPropagandaVideo with that row's position.
 */
public class ApplyJobActivity extends BaseActivity implements View.OnClickListener,JobinfoAdapter.ShowPropagandaListener {
	
	private PullToRefreshListView listView;
	private ListView mListView;
	private JobinfoAdapter mAdapter;
	//界面数据源
	private ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();
	//列表请求的数量
	private int REQUEST_NUM = 10;
	//标记符，下一个请求的起点(或来自请求的返回值)
	private String marktime = "";
	//是否有更多数据可从服务器获取
	private boolean hasMoreData = false;
	//是否动作是加载操作
	private boolean isLoadMore = false;
	
	/**
	 * Read once in onCreate; every list request in this class sends this id.
	 */
	private String userid;
	/**
	 * The row last sent to the details screen; onActivityResult writes its result to this index,
	 * so it must still match when the result arrives.
	 */
	private int itemposition = 0;
	private boolean isPrepared = false;
	public static int JOBDETAILS = 2;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyjob);
		userid = XtApplication.getInstance().getUserid();
        initView();
    }

	private void initView() {
		
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
         
		((TextView) findViewById(R.id.title)).setText("推荐职位");
		Button RightBtn = (Button)findViewById(R.id.rightBtn);
		RightBtn.setBackgroundResource(R.drawable.ic_index_search);
		RightBtn.setVisibility(View.VISIBLE);
		RightBtn.setOnClickListener(this);
        listView  = (PullToRefreshListView) findViewById(R.id.recommentListview);
        // Paging is driven by scrolling to the end of the list, not by a pull-up gesture, while
        // pull-down restarts from the first page.
        listView.setPullLoadEnabled(false);  //禁用上拉加载更多功能
        listView.setScrollLoadEnabled(true);
        listView.setPullRefreshEnabled(true); //使下拉刷新可用
		mListView = listView.getRefreshableView();
		mAdapter = new JobinfoAdapter(this,mDataList,this);
		mListView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			//下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pull down
				isLoadMore = false;
				// An empty cursor asks for the first page, and isLoadMore false makes the reply
				// replace the whole list.
				HttpImpl.getInstance(ApplyJobActivity.this).getJobList(userid, 0, "", REQUEST_NUM, "",true);
			}
			@Override
			//上拉加载更多
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pull up
				isLoadMore = true;
				// Sends the marktime saved from the previous reply so the server continues after
				// it, and the reply is appended.
				HttpImpl.getInstance(ApplyJobActivity.this).getJobList(userid, 0, "", REQUEST_NUM, marktime,true);
			}});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saved before launch so that onActivityResult knows which row to update.
				itemposition = position;
				Intent intent = new Intent(ApplyJobActivity.this, JobDetailsActivity.class);
				GetJobItem item = mDataList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 45);
				bundle.putString("jobname", item.getJobcontent());
				bundle.putString("jobinfoid", item.getId());
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
			}});
		
		LinearLayout titlebar = (LinearLayout) findViewById(R.id.title_i);
		setStackFromBottom(titlebar, mListView);
		createDialog("正在加载数据...");
		// marktime is still empty here, so this fetches the first page, and the reply replaces the
		// empty list.
		HttpImpl.getInstance(this).getJobList(userid, 0, "", REQUEST_NUM, marktime,true);
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetJobListResponse) {
			hideProgressDialog();
			GetJobListResponse response = (GetJobListResponse) event;
			// Only code 0 changes the list; any other code keeps the current rows.
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<GetJobItem> list = response.getList();
				if (list!=null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// getNum is compared with the total rows now held, not with the page size. With 10
				// rows shown and num 25, more pages remain; with 25 shown and num 25, paging
				// stops.
				if (mDataList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updata(mDataList);
				mAdapter.notifyDataSetChanged();
			} else {
				T.showShort(this, "获取职位列表失败！");
			}
            // Both spinners are completed whichever gesture started the request, and also after a
            // non-zero code, so neither stays spinning.
            listView.onPullUpRefreshComplete();
            listView.onPullDownRefreshComplete();
            listView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failure type 10 is handled; it stops both spinners and turns off further
			// paging.
			case 10:
				listView.onPullUpRefreshComplete();
				listView.onPullDownRefreshComplete();
				listView.setHasMoreData(false);
				T.showShort(this, "获取职位列表失败！");
				break;
			}
		}	
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Clears any refresh indicator left running and reapplies the last paging state when the
		// screen comes back.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        if(resultCode == RESULT_OK){  
                if(requestCode == 101){  
                    Bundle bundle = data.getExtras();  
                    String id = bundle.getString("jobid");
                    int isAttention = bundle.getInt("isAttention");
                    updata(itemposition,id,isAttention);
                }
            }  
        }
    
    public void updata(int itemposition,String id, int attentionState) {
		// A non-zero attentionState raises the row's attention count by one, e.g. 3 becomes 4;
		// zero writes the current value back unchanged.
		int attention = mDataList.get(itemposition).getAttention();
		if (attentionState == 0) {//取消
			mDataList.get(itemposition).setAttention(attention);
		}else {
			mDataList.get(itemposition).setAttention(attention + 1);
		}
		if (mAdapter!=null) {
			mAdapter.updata(mDataList);
			mAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightBtn:
		{
			Intent intent = new Intent(this,SearchJobActivity.class);
			// SearchJobActivity receives code 61 as an extra.
			intent.putExtra("code", 61);
			startActivity(intent);
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void showPropagandaVideo(int position) {
		// A non-empty video URL opens the player; otherwise it follows the same details path as a
		// row tap, setting itemposition and using request code 101.
		if (mDataList!= null && mDataList.size() > position && !TextUtils.isEmpty(mDataList.get(position).getVideourl())) {
			Intent intent = new Intent().setClass(this, VideoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("url", mDataList.get(position).getVideourl());
            intent.putExtras(bd);
            startActivity(intent);
		}else {
			itemposition = position;
			Intent intent = new Intent(this, JobDetailsActivity.class);
			GetJobItem item = mDataList.get(position);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 45);
			bundle.putString("jobname", item.getJobcontent());
			bundle.putString("jobinfoid", item.getId());
			intent.putExtras(bundle);
			startActivityForResult(intent, 101);
		}
	}

}
