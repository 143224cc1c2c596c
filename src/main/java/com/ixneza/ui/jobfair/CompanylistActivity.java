/*
 * Shows the companies taking part in one job fair as a pull-to-refresh list that is fetched page
 * by page from the server. It also hosts a nested screen that shows one live-broadcast preview
 * together with its company's published jobs. Both screens read their input from the launching
 * intent in getData and send a request through HttpImpl. The reply or a FailedEvent arrives later
 * in onEventMainThread, which fills the list and refreshes the adapter. In the company list,
 * companylist holds every row loaded so far, marktime carries the paging cursor from the last
 * reply, and isLoadMore tells the reply handler whether to append rows or replace them.
 */
package com.ixneza.ui.jobfair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.CompanylistItem;
import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.LiveorderlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.MorecompanyResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.enterprise.position.PositionAdapter;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanylistActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Preview screen for one live order: it fills a header from the LiveorderlistItem passed as
	 * the "liveorder" extra and lists the jobs that the item's user has published.
	 */
	public static class LivePrevueDetailActivity extends BaseActivity {
		private MyListView mListView;
		private String userid;
		private Context mContext;
		private LiveorderlistItem item;
		private String companyid;
		private String aid;
		private ImageView coverImg;
		private ImageView photoImg;
		private TextView nameTxt;
		private TextView positionTxt;
		private TextView companynameTxt;
		private TextView livetimeTxt;
		private TextView emailTxt;
		
	    private PositionAdapter mAdapter;		
	    /**
	     * The adapter is built over this list, and the list is replaced by the reply's list. Item
	     * clicks index into whichever list is current, which matches what the adapter was last
	     * updated with.
	     */
	    private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.n_liveprevue_detail);
			mContext = this;
			// getData runs first so that item is already set when initView fills the header
			// fields.
			getData();
			initView();
		}
		
		private void getData() {
			// 获取职位列表
			userid =XtManager.getInstance().getUserid();
			Bundle bundle = getIntent().getExtras();
			 // With no extras or no "liveorder" item, no request is sent, the header stays
			 // unfilled and the job list stays empty.
			 if(bundle!=null){
				item = (LiveorderlistItem) bundle.getSerializable("liveorder");
				 if(item!=null){
					 companyid = item.getCompanyid();
					 // The item's userid serves both as the key for the job query and as the "aid"
					 // extra passed to CompanyDetailActivity.
					 aid = item.getUserid();
					 createDialog();
					 // The reply comes back to onEventMainThread as a GetPublishJobsResponse or a
					 // FailedEvent, and that handler hides the dialog opened just above.
					 HttpImpl.getInstance(this).getPublishJobs(aid, "", true);
				 }
			}
		}
		
		private void initView() {
			// 初始化直播详情
			findViewById(R.id.left_back_image).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();	
				}
			});
			findViewById(R.id.companyInfoLayout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intentmm = new Intent(mContext,CompanyDetailActivity.class);
					intentmm.putExtra("aid", aid);
					intentmm.putExtra("companyid", companyid);
					intentmm.putExtra("userid", userid);
					startActivity(intentmm);
				}
			});
			TextView titleTxt  = (TextView) findViewById(com.gugalor.citylist.R.id.title);
			coverImg  = (ImageView) findViewById(R.id.coverImg);
			photoImg  = (ImageView) findViewById(R.id.photoImg);
			nameTxt  = (TextView) findViewById(R.id.nameTxt);
			positionTxt  = (TextView) findViewById(R.id.positionTxt);
			companynameTxt  = (TextView) findViewById(R.id.companynameTxt);
			livetimeTxt  = (TextView) findViewById(R.id.livetimeTxt);
			emailTxt  = (TextView) findViewById(R.id.emailTxt);
			
			
			if (item!=null) {
				GlideUtils.setGlideRoundImage(this, item.getPhoto(), R.drawable.ic_header, photoImg);
				GlideUtils.setGlideImage(this, item.getVideoimg(), R.drawable.preach_live_default_img, coverImg);
				setViewText(titleTxt,item.getTitle());
				setViewText(nameTxt,item.getName());
				setViewText(positionTxt,item.getPosition());
				setViewText(companynameTxt,item.getCompanyname());
				setViewText(livetimeTxt,item.getTime());
				setViewText(emailTxt,item.getEmail());
			}
			mListView = (MyListView) findViewById(R.id.jobListview);
			mAdapter = new PositionAdapter(this, mDataList);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The guard keeps a tap from reaching get(position) while no jobs are loaded.
					if (mDataList != null && mDataList.size() > 0) {
						JoblistItem item = mDataList.get(position);
						Intent intent = new Intent(mContext, JobDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobname", item.getJobcontent());
						bundle.putString("jobinfoid", item.getJobinfoid());
						intent.putExtras(bundle);
						// JobDetailsActivity is started for a result with request code 40.
						startActivityForResult(intent, 40);
					}
				}
			});
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

	
		@Override
		public void onEventMainThread(Object event) {
			super.onEventMainThread(event);

			// The dialog is hidden for every event that arrives, including events unrelated to
			// this screen.
			hideProgressDialog();
			if (event instanceof GetPublishJobsResponse) {
				GetPublishJobsResponse response = (GetPublishJobsResponse) event;
				if (response.getCode() == 0) {
					// A null list keeps the previous rows, and the adapter is still updated with
					// them.
					if (response.getList() != null) {
							mDataList = response.getList();						
					}					
					mAdapter.update(mDataList);
				}
			}
			if (event instanceof FailedEvent) {
				FailedEvent rep = (FailedEvent)event;
				switch (((FailedEvent) event).getType()) {
				case 46:
					// A toast appears only when failure type 46 carries arg0 equal to 0.
					if(rep.getArg0() == 0){
						T.showShort("获取职位列表异常！");
					}					
					break;
				default:
					break;
				}
			}				
		}
	}
    private EditText mSearchEdit;
    private PullToRefreshListView mPullListView;
    private ArrayList<CompanylistItem> companylist = new ArrayList<CompanylistItem>();
    private CompanylistAdapter mAdapter = null;
    private ListView mListView;
    private String userid;
    private String jobfairid,marktime;
    /**
     * Page size, sent as "num" with every request.
     */
    private int REQUEST_NUM = 10;
    private boolean isLoadMore = false;
    /**
     * Recomputed on each successful reply and handed to the list view, which uses it to decide
     * whether more pages can load.
     */
    private boolean hasMoreData = true;
    private String city = "全国";
    private String companyname ="";	//公司名称
    /**
     * islive and companyscale are sent as -1 filters. isPublish, type and isjoin come from the
     * intent and decide what a row tap does.
     */
    private int islive = -1, companyscale = -1,isPublish=0,type, isjoin,isAttend;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companylist);
		getData();
		initView();
	}
	
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
        // Without extras no initial request is sent, and rows appear only after the user pulls to
        // refresh or searches.
        if(bundle != null){
            jobfairid = bundle.getString("jobfairid");
            isPublish = bundle.getInt("isPublish",0);
            type = bundle.getInt("type", 0);
            isjoin = bundle.getInt("isjoin",0);
            isAttend = bundle.getInt("isAttend",0);
            createDialog();
            HttpImpl.getInstance(this).GetMorecompany(getParams(""), true);
        }
	}
	
	/**
	 * An empty marktime asks for the first page, and a pull-up passes the cursor stored from the
	 * last reply. companyname carries the last search text, so paging keeps that filter.
	 */
	private HashMap<String, Object> getParams(String marktime) {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();      
        paraMap.put("userid", userid);
        paraMap.put("id", jobfairid);     
        paraMap.put("industry", "");
        paraMap.put("companyname", companyname);
        paraMap.put("islive", islive);
        paraMap.put("companyscale",companyscale);
        paraMap.put("num", REQUEST_NUM);
        paraMap.put("marktime",marktime);
        // The default city "全国" is sent as an empty string; any other city value is sent
        // unchanged.
        if (city.equals("全国")) {
            paraMap.put("city", "");
        }else {
            paraMap.put("city", city);
        }
        return paraMap;
	}
	
	private void initView() {
		findViewById(R.id.left_back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    CompanylistActivity.this.hideKeyBoard(v);
				CompanylistActivity.this.finish();
			}
		});
		findViewById(R.id.rightBtn).setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		mPullListView = (PullToRefreshListView) findViewById(R.id.companylist);
		// Pulling up is switched off and loading more is switched on through scrolling, while
		// pulling down refreshes the first page.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
        mAdapter = new CompanylistAdapter(this, companylist);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any refresh indicator is ended before the tap is handled.
				mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (companylist!=null&&companylist.size()>0) {
                	switch (isPublish) {
    				case 0:
    					if (type == 0) {
							toCompanyDetail(position);
						} else {
							// isjoin 0 or 3 blocks opening the company and only shows a prompt.
							if (isjoin == 0 || isjoin==3) {
								//未报名
								T.showShort("亲,您还未报名,赶快报名吧!");
								return;
							}else if (isjoin == 2) {
								// Resetting isPublish persists for later taps, which then take
								// case 0, and toCompanyDetail passes pubstate 0.
								isPublish = 0;
								toCompanyDetail(position);
							}else {
								toCompanyDetail(position);
							}
						}
						break;
    				case 1:
    					if (type == 0) {
						toCompanyDetail(position);
						} else {
							switch (isjoin) {
							// default shares case 1, so any isjoin other than 0, 2 or 3 opens the
							// company.
							default:
							case 1:
								toCompanyDetail(position);
								break;
							case 0:		//未报名
							case 3:
								T.showShort("亲,您还未报名,赶快报名吧!");
								return;
							case 2:
								isPublish = 0;
								toCompanyDetail(position);
								break;
							}
						}
                		break;
                	// isPublish 2 opens the company whatever type and isjoin are. Any value
                	// outside 0 to 2 makes the tap do nothing.
                	case 2:
                			toCompanyDetail(position);
                		break;
					}  
				} else {
					T.showShort("获取数据异常，请重试");
				}
			}
        });
        
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() { 
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {           	
                // A pull-down clears append mode and asks for the first page again.
                isLoadMore = false;
                HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(getParams(""), true);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {            	
                isLoadMore = true;
                // marktime holds the cursor from the most recent successful reply, and it stays
                // null before any reply has arrived.
                HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(getParams(marktime), true);
            }
            
        });
	}
	
	private void toCompanyDetail(int position) {
	        // The position indexes the adapter's own copy of the rows.
	        CompanylistItem item = (CompanylistItem) mAdapter.getItem(position);
	        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("aid", item.getUserid());
	        bundle.putString("id", item.getId());
	        // pubstate reflects the current isPublish, which may already have been reset to 0 by
	        // an earlier tap.
	        bundle.putInt("pubstate", isPublish);
	        bundle.putString("companyid", item.getCompanyid());
	        intent.putExtras(bundle);
	        startActivity(intent);
	}
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof MorecompanyResponse){
			hideProgressDialog();
			MorecompanyResponse mResponse = (MorecompanyResponse) event;
			if(mResponse.getCode() == 0){
				// The cursor is stored even on a first-page reply, so the next pull-up continues
				// from this page.
				this.marktime = mResponse.getMarktime();
				// A refresh or a search replaces the rows, and only a pull-up appends to them.
				if(!isLoadMore)
					companylist.clear();				
				ArrayList<CompanylistItem> list = mResponse.getList();
				if(list != null){
					for (int i = 0; i < list.size(); i++) {
						companylist.add(list.get(i));
					}
				}
                // getNum is compared with the rows gathered so far. For example, with num 25, two
                // pages of 10 give 20 < 25 so more remain, and a third page of 5 gives 25 >= 25 so
                // loading stops.
                if(companylist.size()>=mResponse.getNum()){
                	hasMoreData = false;
                }else{
                	hasMoreData = true;
                }
				// The adapter copies the list, so it shows the new rows only from this call on.
				mAdapter.updateList(companylist);
			}else{
				T.showShort("获取公司列表失败");
			}
			// Both indicators are ended because the handler does not track whether a pull-down or
			// a pull-up started the request.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if(event instanceof FailedEvent) {
			hideProgressDialog();
			switch (((FailedEvent) event).getType()) {
			// Failure type 78 ends the refresh and keeps the previous hasMoreData.
			case 78:
				T.showShort("获取公司列表异常！");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			}
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// The search text is stored before the check, so later refreshes and pages reuse it as
			// the name filter.
			companyname = mSearchEdit.getText().toString();
		    
		    if(TextUtils.isEmpty(companyname.trim())) {
		        T.showShort("搜索关键字不能为空！");
		        return;
		    }
			createDialog();
			 // A search always replaces the list and starts again from the first page.
			 isLoadMore = false;
	         HashMap<String, Object> paramsMap = getParams("");
	         HttpImpl.getInstance(this).GetMorecompany(paramsMap, true);
		default:
			break;
		}
	}
}
