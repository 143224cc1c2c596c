/*
 * Shows a paged, pull-to-refresh list of one category of the user's messages, where the category
 * comes from the "type" intent extra, and lets the user delete an item by swiping, open its detail
 * screen by tapping, or mark every message read. Requests go out through HttpImpl, and the results
 * come back as events to onEventMainThread, which branches on the event's class and updates the
 * shared mDataList, the adapter and the empty and error views. The fields isLoadMore, pageNum,
 * actionType and curposition carry state from each request to its response, so each must be set
 * before the request it describes is sent. initData runs before initView because the title and the
 * adapter both read type.
 */
package com.ixneza.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MymsgItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.dao.GetSysmessageListResponse;
import com.ixneza.network.protocol.response.BatchMessageResponse;
import com.ixneza.network.protocol.response.HandlemymsgResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.interview.InterviewFinishActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

public class ChatMannagerActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = ChatMannagerActivity.class.getSimpleName();
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView mPullListView;
	private SysMessageAdapter mAdapter;
	/**
	 * Number of items to skip on the server, always derived from pageNum in refreshData.
	 */
	private int offset;
	private int type;//菜单项
	private int msgType;//菜单项对应的消息类型
	private int pageNum;//页号
	private String userid;
	/**
	 * Page size; a response with at least this many items is taken to mean another page may exist.
	 */
	private int REQUEST_NUM = 10;
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private Intent intent;
	
	//上下文菜单
	private int curposition = -1;//a.删除
	private Button clearBtn;//b.全部标记为已读
	/**
	 * List position minus one, because emptyView is added as a header and occupies position 0.
	 */
	private int itemposition = 0;//点击对应位置
	private String msgid = "";//选中消息id
	private List<MymsgItem> mDataList = new ArrayList<>();
	private View emptyView;//空数据界面
	private View emptyLayout, errorLayout;//显示空数据  错误提示业务的界面
	private TextView title;
	private final int MSG_DELETE_ACTION = 0;
	private final int MSG_READ_ACTION = 1;
	/**
	 * Tells the HandlemymsgResponse branch whether the pending handlemymsg call was a delete or a
	 * mark-read.
	 */
	private int actionType = MSG_DELETE_ACTION;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_manager);
		initData();
		initView();
	}
	
	/**
	 * Load more advances the page before the request, e.g. pageNum 1 becomes 2 and offset (2-1)*10
	 * = 10; a refresh resets to page 1 and offset 0. The failure branches in onEventMainThread
	 * decrement pageNum again, so a failed page is requested again next time.
	 */
	private void refreshData() {
		if (isLoadMore) {
			pageNum++;
			offset = (pageNum-1) * REQUEST_NUM;
		} else {
			offset = 0;
			pageNum = 1;
		}
		HttpImpl.getInstance(this).getMessageList(userid, msgType, REQUEST_NUM, offset, true);
	}
	
	public void initView() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		clearBtn = (Button) findViewById(R.id.rightBtn);
		clearBtn.setText("全部标记已读");
		clearBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		if (type == 0) {
			title.setText("收到的简历");
		} else if (type ==5 ) {
			title.setText("职位邀约");
		} else if (type == 9) {
			title.setText("职位面试");
		}
		// The empty and error views live in a list header rather than replacing the list, so
		// pull-to-refresh still works when there is no data.
		emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty_view, null);
		emptyLayout = (View) emptyView.findViewById(R.id.emptyLayout);
		errorLayout = (View) emptyView.findViewById(R.id.errorLayout);
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mListview);
		mListView = mPullListView.getRefreshableView();
		mListView.addHeaderView(emptyView);
		mPullListView.setPullLoadEnabled(false);
		// With scroll loading on, reaching the end of the list calls onPullUpToRefresh, which
		// loads the next page.
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
	    //默认情况下，左右无单独显示文字提示 
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		
		mAdapter = new SysMessageAdapter(this, type, mDataList);
		mListView.setAdapter(mAdapter);
	    
	    // step 1. create a MenuCreator
	    SwipeMenuCreator creator = new SwipeMenuCreator() {

	            @Override
	            public void create(SwipeMenu menu) {
	                // Only view types 0 and 1 get the single delete item; rows of any other view
	                // type get no swipe menu.
	                switch (menu.getViewType()) {
	            	case 0:
	            	case 1:
	                    // create "delete" item
	                    SwipeMenuItem deleteItem = new SwipeMenuItem(
	                            getApplicationContext());
	                    // set item background
	                    deleteItem.setBackground(R.color.white);
	                    // set item width
	                    deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
	                    // set a icon
	                    deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
	                    // add to menu
	                    menu.addMenuItem(deleteItem);
	                    break;
	                }
	            }
	        };
	        // set creator
	        mListView.setMenuCreator(creator);

	        // step 2. listener item click event
	        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
	            @Override
	            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
	                // Remembered so the success response can remove this row; the delete request
	                // itself carries only the message id.
	                curposition = position;
	                MymsgItem item = mDataList.get(position);
	                createDialog();
	                msgid = item.getMsgid();
	                actionType = MSG_DELETE_ACTION;
	                HttpImpl.getInstance(ChatMannagerActivity.this).handlemymsg(userid, msgid,  actionType, true);
	                if(item.getIshandle() == 0){
	                }
	            }
	        });
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				isLoadMore = false;
				String label = CommonUtil.getCurrentNowDateTime();
				mPullListView.setLastUpdatedLabel(label);
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				isLoadMore = true;
				refreshData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any running refresh indicator is stopped before leaving for a detail screen.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				itemposition = position - 1;
				// Rejects the header (position 0 gives -1) and positions beyond the loaded data.
				if (itemposition>=0 && mDataList!=null && mDataList.size()>0 && itemposition<mDataList.size()) {
					intent = new Intent();
					MymsgItem item = mDataList.get(itemposition);
					// The row is marked read locally before the request is sent, so the adapter
					// shows it as read without waiting for the response.
					if(item.getIshandle() == 0) {//未读消息点击设为已读，并跳转详情
						msgid = item.getMsgid();
						actionType = MSG_READ_ACTION;
						mDataList.get(itemposition).setIshandle(1);
						mAdapter.updata(mDataList);
						HttpImpl.getInstance(ChatMannagerActivity.this).handlemymsg(userid, msgid,  actionType, true);
					}
					// The message type picks the detail screen; all three use request code 49, so
					// onActivityResult reloads the list when the screen returns RESULT_OK.
					switch (item.getType()) {
						case 5:
							intent.setClass(ChatMannagerActivity.this, JobDetailsActivity.class);
							Bundle mBundle = new Bundle(); 
							mBundle.putString("jobinfoid", item.getObjid());
							mBundle.putString("icode", item.getIcode());
							intent.putExtras(mBundle); 
							startActivityForResult(intent, 49);
							break;
						case 9:
							intent.setClass(ChatMannagerActivity.this, InterviewFinishActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("msgitem", item);
							intent.putExtras(bundle);
							startActivityForResult(intent, 49);
							break;
						case 0:
							intent.setClass(ChatMannagerActivity.this, ResumeDetailsActivity.class);
							intent.putExtra("aid", item.getAid());
							intent.putExtra("type", 96);
							startActivityForResult(intent, 49);
							break;

						default:
							break;
					}
				}
				
			}
		});
	}
    
	public void initData() {
		isLoadMore = false;
		userid = XtManager.getInstance().getUserid();
		// type defaults to 0; 0 maps to msgType 21, 5 to 11 and 9 to 22, and any other value
		// leaves msgType at 0 and the title unset.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			msgType = 21;//投我的简历
		} else if (type == 5) {
			msgType = 11;//受邀记录
		} else if (type == 9) {
			msgType = 22;//面试邀请
		}
		createDialog();
		refreshData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the refresh indicators and reapplies hasMoreData when the screen comes back to
		// the foreground.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetSysmessageListResponse) {//消息的列表获取
			GetSysmessageListResponse response = (GetSysmessageListResponse) event;
			if (response.getCode() == 0) {
				// A refresh replaces the list; a load-more response is appended to it.
				if (!isLoadMore) {
					mDataList.clear();
				}
				if (response.getList()!=null) {
					// For example, a full page of 10 keeps loading enabled, while 7 items ends it;
					// if the total is an exact multiple of 10, the next request returns an empty
					// list and then ends loading.
					if (response.getList().size() >= REQUEST_NUM) {
						hasMoreData = true;
					} else {
						hasMoreData = false;
					}
					mDataList.addAll(response.getList());
				}
				mAdapter.updata(mDataList);	
				if (mDataList.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else {
					//显示空数据界面
					emptyLayout.setVisibility(View.VISIBLE);
				}
				errorLayout.setVisibility(View.GONE);
			} else {
				// On a nonzero code the page advanced by refreshData is rolled back, the list is
				// emptied and the error view is shown.
				if (isLoadMore) {
					pageNum--;
				}
				mDataList.clear();
				mAdapter.updata(mDataList);
				//显示加载错误
				errorLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof HandlemymsgResponse) {//消息的处理删除
			if (actionType != MSG_READ_ACTION)
				hideProgressDialog();
			HandlemymsgResponse response = (HandlemymsgResponse) event;
			if (response.getCode() == 0) {
				if (actionType == MSG_DELETE_ACTION)
					L.i("HandlemymsgDao", "消息删除成功!");
				// Only swipe deletion sets curposition, so mark-read responses update the adapter
				// without removing a row.
				if (curposition != -1) {
					mDataList.remove(curposition);
					curposition = -1;
				}
				
				mAdapter.updata(mDataList);
				// After a removal, if more pages exist and at most 13 items remain, the list is
				// reloaded from offset 0 to refill it; e.g. 11 loaded, delete one, 10 remain, so
				// page 1 is fetched again, while 19 remaining would not reload.
				if (hasMoreData) {
					if (mDataList.size()<=(REQUEST_NUM+3)) {
						isLoadMore = false;
						refreshData();
					}
				} 
				
			}
		}
		// On success every loaded item is set to handled locally instead of refetching the list.
		if (event instanceof BatchMessageResponse) {//全部标记为已读
			hideProgressDialog();
			BatchMessageResponse response = (BatchMessageResponse) event;
			if (response.getCode() == 0) {
				if (mDataList!=null && mDataList.size()>0) {
					T.showShort("消息处理成功");
					for (MymsgItem item : mDataList) {
						item.setIshandle(1);
					}
					if(mAdapter !=  null)
						mAdapter.updata(mDataList);
				}
			}
		}
		// The failure type tells which request failed: 219 and 5 keep the current list, 169 clears
		// it and shows the error view, and the others only log or show a toast.
		if (event instanceof FailedEvent) {//各种接口
			hideProgressDialog();
			int errorType = ((FailedEvent) event).getType();
			switch (errorType) {
			case 219:
			case 5:
				T.showShort("列表获取异常!");
				if (isLoadMore) {
					pageNum--;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			case 169:
				if (isLoadMore) {
					pageNum--;
				}
				mDataList.clear();
				mAdapter.updata(mDataList);
				//显示加载错误
				errorLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			case 160:
				L.i("HandlemymsgDao", "消息处理失败!");
				break;
			case 146:
				T.showShort("标记已读失败");
				break;
			case 114:
				T.showShort("获取播放数据失败");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 49 is the request code shared by all three detail screens started from an item click.
		if(resultCode == RESULT_OK && 49 == requestCode) {
			isLoadMore = false;
			refreshData();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same RESULT_OK as the left button, so the caller gets the same result
		// either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rightBtn://全部标记已读
			// The batch request is only sent when at least one message is loaded; it marks every
			// message of this msgType as read on the server.
			if (mDataList.size() == 0) {
				T.showShort("暂无未读消息");
				return;
			}
			HttpImpl.getInstance(this).batchReadMessage(userid, 1, msgType, true);
			break;
		default:
			break;
		}
	}

}
