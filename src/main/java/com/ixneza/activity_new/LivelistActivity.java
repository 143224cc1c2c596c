/*
 * Lists the live streams for one entry, whose id, title and URL arrive as extras.
 * HttpImpl.getLivelist loads pages on startup and on the pull gestures, and onEventMainThread
 * merges each response into mList, which the adapter shares. Pull-up sends the last marktime and
 * appends, while pull-down sends an empty cursor and replaces the rows. A tapped row, or the play
 * button for the first row, opens PLVideoViewActivity when the row's livetype is 1 and
 * VideoActivity otherwise, each with its own extra key for the URL.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.LivelistAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.protocol.response.GetLiveListResponse;
import com.ixneza.protocol.response.LiveItem;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

//直播列表
@SuppressLint("NewApi") 
public class LivelistActivity extends BaseActivity{
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private ArrayList<LiveItem> mList = new ArrayList<LiveItem>();
	private int REQUEST_NUM = 10; // 每次请求的个数
	private boolean isLoadMore = false;
	/**
	 * Starts as true, unlike the other list screens, and is recomputed after each successful
	 * response.
	 */
	private boolean hasMoreData = true;
	/**
	 * Null until the first successful response, so an early pull-up sends null as the cursor.
	 */
	private String marktime;
	private LivelistAdapter mAdapter;
	private ImageView playVideo;
	private View video_view;
	/**
	 * Seeded from the intent and then overwritten by the tapped or first row.
	 */
	private String liveurl;
	private String userid;
	private String id;
	private String liveconent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livelist);
		getData();
		initView();
	}
	
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle=getIntent().getExtras();
		if(bundle !=null){
			// Missing id and title fall back to empty strings; the first page is requested only
			// when extras exist.
			id=bundle.getString("id","");
			liveconent=bundle.getString("liveconent","");
			liveurl=bundle.getString("liveurl");
			HttpImpl.getInstance(this).getLivelist(userid,id, REQUEST_NUM, "",true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title=(TextView)findViewById(R.id.title);
		// An empty or missing title extra falls back to the fixed heading.
		if(TextUtils.isEmpty(liveconent)){
			title.setText("专场直播");
		}else{
			title.setText(liveconent);
		}
		mPullListView = (PullToRefreshListView) findViewById(R.id.courseLt);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		// The adapter is built with the same mList that the response handler fills.
		mAdapter = new LivelistAdapter(this,mList); 
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// The tapped position indexes mList directly; the chosen row's URL is also stored
				// in liveurl.
				LiveItem mLiveItem=mList.get(position);
				if(mLiveItem !=null){
					liveurl=mLiveItem.getLiveurl();
					// livetype 1 goes to PLVideoViewActivity under "videoPath"; any other value
					// goes to VideoActivity under "url".
					if(mLiveItem.getLivetype()==1){
						Intent intent = new Intent(LivelistActivity.this,PLVideoViewActivity.class);
						intent.putExtra("videoPath", liveurl);
						startActivity(intent);
						
					}else{
						Intent intent = new Intent(LivelistActivity.this,VideoActivity.class);
						intent.putExtra("url", liveurl);
						startActivity(intent);
					}
				}
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears the flag so the response replaces the rows with a fresh first page.
				isLoadMore = false;
				HttpImpl.getInstance(LivelistActivity.this).getLivelist(userid,id,REQUEST_NUM, "",true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sends the last cursor so the next page is appended to mList.
				isLoadMore = true;
				HttpImpl.getInstance(LivelistActivity.this).getLivelist(userid,id,REQUEST_NUM, marktime,true);
			}
		});
		playVideo=(ImageView)findViewById(R.id.playVideo);
		playVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Always plays the first row using that row's URL.
				if(mList!=null && mList.size()>0){
					LiveItem mLiveItem=mList.get(0);
					if(mLiveItem !=null){
						liveurl=mLiveItem.getLiveurl();
						if(mLiveItem.getLivetype()==1){
							Intent intent = new Intent(LivelistActivity.this,PLVideoViewActivity.class);
							intent.putExtra("videoPath", liveurl);
							startActivity(intent);
						}else{
							Intent intent = new Intent(LivelistActivity.this,VideoActivity.class);
							intent.putExtra("url", liveurl);
							startActivity(intent);
						}
					}else{
						// Reached only when the first element is null; an empty list makes the
						// button do nothing.
						T.showShort("直播已暂停!");
					}
				}
			}
		});
	}
		
	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		if (object instanceof GetLiveListResponse) {
			GetLiveListResponse mResponse = (GetLiveListResponse) object;
			if(mResponse.getCode() == 0) {
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mList.clear();
					// The flag is left true after a replace, so later responses append until a
					// pull-down clears it again.
					isLoadMore = true;
				}
				List<LiveItem> list=mResponse.getList();
				if(list !=null){
					for (int i = 0; i < list.size(); i++) {
						mList.add(list.get(i));
					}
				} 
				// Uses a strict comparison: with num 10 and 10 rows held, hasMoreData stays true,
				// and it turns false only once more than 10 rows are held.
				if(mList.size()>mResponse.getNum()){
					hasMoreData=false;
				}else{
					hasMoreData=true;
				}
				mAdapter.update(mList);
				mAdapter.notifyDataSetChanged();
				// The refresh indicators are stopped only in this success branch; a non-zero code
				// shows just a toast.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				
			}else{
				T.showShort("获取直播列表失败！");
			}
		}
		 
		if(object instanceof FailedEvent){
			FailedEvent event=(FailedEvent) object;
			int type=event.getType();
			switch (type) {
			// Only failure type 58 is handled, with a toast; the refresh indicators are not
			// stopped here.
			case 58:
				 T.showShort("获取直播列表失败！");
				break;
			}
			
		}
	}

}
