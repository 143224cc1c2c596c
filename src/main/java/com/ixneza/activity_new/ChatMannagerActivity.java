/*
 * Shows the current user's messages of one category, chosen by the "type" extra, in a
 * pull-to-refresh swipe list and keeps the list in step with the server. Every request goes out
 * through HttpImpl, and each result comes back as a response or FailedEvent object in
 * onEventMainThread. Fields such as isLoadMore, actionType, curposition and intent carry what the
 * handler needs from the request that caused it. Tapping a row marks it read, lowers the matching
 * unread counter in XtManager and opens a screen picked by the message type. Swiping a row deletes
 * it, and the right button marks every message of the category read.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.InterviewFinishActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter.SysMessageAdapter;
import com.ixneza.adpter_new.ChatManagerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.live.activity.LiveroomActivity;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.network.protocol.response.GetmymsgResponse;
import com.ixneza.protocol.response.HandlebulkmymsgResponse;
import com.ixneza.protocol.response.HandlemymsgResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMannagerActivity extends BaseActivity implements
		View.OnClickListener {
	private String TAG = ChatMannagerActivity.class.getSimpleName();
	/**
	 * Page size for every list request; initData raises it to 20 for type 4.
	 */
	private int REQUEST_NUM = 10;
	private SysMessageAdapter mAdapter;
	/**
	 * Paging cursor from the last successful list response; load-more requests send it, while
	 * refreshes send an empty string to start from the top.
	 */
	private String marktime = "";//查询起始时间字段
	/**
	 * True while the kept row count is below the response's num; this drives the list footer's
	 * load-more state.
	 */
	private boolean hasMoreData = false;
	private boolean isLoadMore = false;
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView mPullListView;
	/**
	 * Row waiting for deletion, or -1 when none is pending; the next successful
	 * HandlemymsgResponse removes this row and resets it.
	 */
	private int curposition = -1;
	/**
	 * Adapter index of the tapped row; it is the list position minus one because emptyView sits in
	 * the list as a header.
	 */
	private int itemposition = 0;
	private String msgid = "";
	private String userid,curIcode;
	private int type;
	private List<MymsgItem> mDataList = new ArrayList<MymsgItem>();
	private Button clearBtn;
	private View emptyLayout,errorLayout;
	private View emptyView;
	private final int MSG_DELETE_ACTION = 0;
	private final int MSG_READ_ACTION = 1;
	/**
	 * Last action sent with handlemymsg; the response handler reads it to decide whether to hide
	 * the dialog, remove a row or start the pending intent.
	 */
	private int actionType = MSG_DELETE_ACTION;
	/**
	 * Screen waiting to be opened for a tapped message; it is set to null when the tap already
	 * started its own activity.
	 */
	private Intent intent;
	private TextView title;
	private ChatManagerAdapter managerAdapter;
	/**
	 * Maps a live message's liveid to its aid until the live-room response arrives and needs the
	 * aid back.
	 */
	private HashMap<String, String> liveSaveMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_manager);
		// initData must run first because initView reads type to set the title, the adapter and
		// the clear button.
		initData();
		initView();
		
	}

	public void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		
		clearBtn = (Button) findViewById(R.id.rightBtn);
		clearBtn.setText("全部标记已读");
		clearBtn.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);
		if (type == 0) {
			title.setText("简历投递");
		} else if (type == 2) {
			title.setText("职位邀约");
		} else if (type == 3) {
			title.setText("职位面试");
		}else if(type == 4){
			title.setText("系统通知");
		}
		// Inflated empty and error layouts are added as a list header, so every item-click
		// position is one more than its index in mDataList.
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.data_empty_view, null);
		emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
		errorLayout = emptyView.findViewById(R.id.errorLayout);
		mPullListView = (PullToRefreshSwipListView)this.findViewById(R.id.mListview);
		mListView = mPullListView.getRefreshableView();
		mListView.addHeaderView(emptyView);
		// Older messages load when the list scrolls to its end, not through a pull-up gesture;
		// pulling down refreshes.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		
		// Only one adapter is ever created, ChatManagerAdapter for type 4 and SysMessageAdapter
		// otherwise, so every later update branches on type in the same way.
		if(type == 4){
			clearBtn.setVisibility(View.VISIBLE);
			managerAdapter = new ChatManagerAdapter(mDataList, this);
			mListView.setAdapter(managerAdapter);
		}else{
			if(type == 2){
				clearBtn.setVisibility(View.VISIBLE);
			}else{
				clearBtn.setVisibility(View.GONE);
			}
			mAdapter = new SysMessageAdapter(this,type, mDataList);
			mListView.setAdapter(mAdapter);
		}

		/*----------------------------------------新控件---------------------------------------------------------------------------------------------*/
		// 1.构建一个或多个SwipeMenuItem
		// 2.创建一个SwipeMenuCreator并重写必要的方法create
		// 3.将SwipeMenuCreator对象设置给SwipeMenuListView实例
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// case 0 和 case 1 使用相同的菜单内容
				switch (menu.getViewType()) {
				// Both row view types get the same single delete item; any other view type gets no
				// swipe menu.
				case 0:
				case 1:
					// 创建一个deleteItem
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// 设置背景
					deleteItem.setBackground(R.color.white);
					// 设置宽度
					deleteItem.setWidth(getResources().getDimensionPixelSize(
							R.dimen.widget_size_50));
					// 设置一个icon
					deleteItem.setIcon(getResources().getDrawable(
							R.drawable.ic_swipe_delete));
					// 将deleteItem添加在menu中
					menu.addMenuItem(deleteItem);
					break;
				default:
					break;
				}
			}
		};

		// 添加创建creator到listView中
		mListView.setMenuCreator(creator);

		// 点击侧滑菜单：删除对应的消息
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					// Stores the row and sets the delete action before sending the request, so the
					// response removes that row. An unread row lowers its counter at once, without
					// waiting for the server.
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// 获得当前的position 
						curposition = position;

						// 获取对应的消息
						MymsgItem item = mDataList.get(position);
						createDialog();
						
						msgid = item.getMsgid();
						actionType = MSG_DELETE_ACTION;
						HttpImpl.getInstance(ChatMannagerActivity.this).handlemymsg(userid, msgid, actionType, true);
						
						if(item.getIshandle() == 0){
							handlerMsg();
						}
					}
				});
		/*-----------------------------------------新控件----------------------------------------------------------------*/

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// A refresh sends an empty cursor and clears isLoadMore, so the response
						// replaces the list instead of appending to it.
						isLoadMore = false;

						String text = CommonUtil.getCurrentNowDateTime();
						mPullListView.setLastUpdatedLabel(text);

						HttpImpl.getInstance(ChatMannagerActivity.this)
								.getmymsg(userid, type, REQUEST_NUM, "", true);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// A load-more passes the saved cursor, and isLoadMore makes the response
						// append to the current rows.
						isLoadMore = true;
						HttpImpl.getInstance(ChatMannagerActivity.this)
								.getmymsg(userid, type, REQUEST_NUM, marktime,
										true);
					}
				});
		
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();

						// Tapping the header gives -1, which the check below skips.
						itemposition = position - 1;

						Bundle mBundle;

						// 如果Listview至少有一个条目
						if (mDataList != null && mDataList.size() > 0 && itemposition >= 0) {
							intent = new Intent();

							MymsgItem item = mDataList.get(itemposition);
							switch (item.getType()) {
							// Resume details take only the aid; the activity starts further down
							// after the read request.
							case 0:
								// 简历投递
								intent.setClass(ChatMannagerActivity.this,
										ResumeDetailsActivity.class);
								intent.putExtra("aid", item.getAid());
								break;
							// Starts job details at once with request code 68 and clears intent,
							// so neither the code below nor the read response opens a second
							// screen.
							case 2:
								// 职位邀请
								intent.setClass(ChatMannagerActivity.this,
										JobDetailsActivity.class);
								mBundle = new Bundle();
								mBundle.putInt("mode", 68);
								mBundle.putInt("isLogin", 71);
								mBundle.putString("jobinfoid", item.getId());
								mBundle.putString("icode", item.getIcode());
								intent.putExtras(mBundle);
								ChatMannagerActivity.this.startActivityForResult(
										intent, 68);
								intent = null;
								break;
							// The interview screen receives the whole message item as a
							// Serializable extra.
							case 3:
								intent.setClass(ChatMannagerActivity.this, InterviewFinishActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("msgitem", item);
								intent.putExtras(bundle);
								break;
							// No intent is built here. The GetLiveRoomInfoResponse handler builds
							// it later and uses liveSaveMap to get the aid back from the liveid.
							case 4:
								//系统直播
								if(liveSaveMap == null){
									liveSaveMap = new HashMap<>();
								}
								liveSaveMap.put(item.getLiveid(), item.getAid());
								createDialog();
								
								HttpImpl.getInstance(ChatMannagerActivity.this).
								getliveroominfo(userid, 0, item.getAid(), item.getLiveid(), REQUEST_NUM, "", true);
								break;
							default:
								break;
							}
							msgid = item.getMsgid();
							// The read action makes the HandlemymsgResponse handler start a
							// pending intent (request code 1) for every type except 4, and it
							// leaves the progress dialog as it is.
							actionType = MSG_READ_ACTION;
							HttpImpl.getInstance(ChatMannagerActivity.this).handlemymsg(userid, msgid, actionType, true);
							if (item.getIshandle() == 0) {
								handlerMsg();
							}
							// Marks the row handled locally so the adapter shows it as read on its
							// next update.
							mDataList.get(itemposition).setIshandle(1);
							if (item.getIshandle() == 0 && intent != null) {
								ChatMannagerActivity.this.startActivityForResult(intent, 49);
							}
						}
					}

				});
		
	}

	/**
	 * Lowers the unread counter in XtManager that matches this screen's type by one and never
	 * below zero; type 1 has no counter. For example, 3 becomes 2, and 0 stays 0.
	 */
	private void handlerMsg(){
		if(type == 0){
			int tnum = XtManager.getInstance().getTmsg();
			if(tnum > 0){
				XtManager.getInstance().setTmsg(tnum - 1);
			}
		}else if(type == 2){
			int hnum = XtManager.getInstance().gethmsg();
			if(hnum > 0){
				XtManager.getInstance().sethmsg(hnum - 1);
			}
			
		}else if(type == 3){
			int fnum = XtManager.getInstance().getfmsg();
			if(fnum > 0){
				XtManager.getInstance().setfmsg(fnum - 1);
			}
		}else if(type == 4){
			int sysnum = XtManager.getInstance().getSysmsg();
			if(sysnum > 0){
				XtManager.getInstance().setSysmsg(sysnum - 1);
			}
		}
	}
	/**
	 * Reads the user and category (type defaults to 0), shows the progress dialog and asks for the
	 * first page with an empty cursor.
	 */
	public void initData() {
		isLoadMore = false;
		userid = XtManager.getInstance().getUserid();
		type = getIntent().getIntExtra("type", 0);
		
		if(type == 4){
			REQUEST_NUM = 20;
		}
		
		createDialog();
		HttpImpl.getInstance(this).getmymsg(userid, type, REQUEST_NUM, "", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any refresh indicator left running and restores the footer's more-data state when
		// the screen returns.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}

	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);

		if (object instanceof GetmymsgResponse) {
			hideProgressDialog();
			GetmymsgResponse response = (GetmymsgResponse) object;
			if (response.getCode() == 0) {
				// A null or empty cursor is stored as "", so the next load-more asks from the
				// start.
				marktime = TextUtils.isEmpty(response.getMarktime()) ? ""
						: response.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}

				List<MymsgItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						// 只保留当前类型的消息
						if (list.get(i).getType() == type) {
							mDataList.add(list.get(i));
						}
					}
				}

				// Compares all rows now held with the response's num. For example, num 25 with 20
				// rows keeps loading enabled, and 25 rows turns it off.
				if (mDataList.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				if(type == 4){
					managerAdapter.updata(mDataList);
				}else{
					mAdapter.updata(mDataList);
				}

				if (mDataList.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}

			} else {
				// A nonzero code shows the error layout and hides the empty one; the list keeps
				// its old rows.
				errorLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}

		if (object instanceof HandlemymsgResponse) {
			// Only a delete had shown the dialog from the swipe handler, so a read response leaves
			// the dialog to whatever showed it.
			if(actionType != MSG_READ_ACTION){
				hideProgressDialog();
			}
			HandlemymsgResponse response = (HandlemymsgResponse) object;
			if (response.getCode() == 0) {
				if(actionType == MSG_DELETE_ACTION){
					L.i("HandlemymsgDao", "消息删除成功!");
				}else{
					L.i("HandlemymsgDao", "处理消息成功!");
					if(intent != null && type != 4){
					startActivityForResult(intent, 1);}
				}
				// Only a delete sets curposition, so read responses never remove a row.
				if (curposition != -1) {
					mDataList.remove(curposition);
					curposition = -1;
				}

				if(type == 4){
					managerAdapter.updata(mDataList);
				}else{
					mAdapter.updata(mDataList);
				}
				// When more data exists and 13 or fewer rows are left, the first page is fetched
				// again and replaces the list. For example, deleting the 14th row triggers this.
				if (hasMoreData && mDataList.size() <= 13) {
					isLoadMore = false;
					HttpImpl.getInstance(this).getmymsg(userid, type, REQUEST_NUM, "", true);
				}
			}
		}
		
		// Bulk read marks every loaded row handled; both adapters are null-checked because only
		// one was created.
		if( object instanceof HandlebulkmymsgResponse ){
			hideProgressDialog();
			HandlebulkmymsgResponse response = (HandlebulkmymsgResponse) object;
			if(response.getCode() == 0 && mDataList != null && mDataList.size() > 0){
				for (MymsgItem mymsgItem : mDataList) {
					mymsgItem.setIshandle(1);
				}
				if(managerAdapter != null){
				  managerAdapter.updata(mDataList);
				}
				if(mAdapter != null){
					mAdapter.updata(mDataList);
				}
			}
		}
		
		// Only the first room entry is used. Status 1 opens the live room, but only when
		// liveSaveMap holds its id, because the stored aid is passed as "id". Status 0 plays the
		// recorded url, and any other status shows a toast.
		if (object instanceof GetLiveRoomInfoResponse) {
			hideProgressDialog();
			GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) object;
			if(response.getCode() == 0){
				if(response.getList().size() > 0){
					LiveInfoList info = response.getList().get(0);
					 if(info.getStatus() == 1){
						 //直播
						 if(liveSaveMap.containsKey(info.getId())){
								intent = new Intent();
								intent.setClass(this, LiveroomActivity.class);
								intent.putExtra("id", liveSaveMap.get(info.getId()));
								intent.putExtra("vid", info.getId());
								intent.putExtra("videoimg", CommonUtil.spliceImagePath(info.getVideoimg(), "_640x480"));
								
								startActivityForResult(intent, 49);
								// Clearing the map after a launch stops later responses for the
								// same liveid from opening the room again.
								liveSaveMap.clear();
							}
					 }else if(response.getList().get(0).getStatus() == 0){
						 intent = new Intent();
						 intent.setClass(this, PLVideoViewActivity.class);
						 intent.putExtra("videoPath",info.getUrl());
						 startActivityForResult(intent, 49);
					 }else{
						 T.showShort("未找到可用播放信息");
					 }
				}else{
					T.showShort("播放失败，视频可能已该被企业删除");
				}
			}else{
				T.showShort("获取播放数据失败");
			}
		}
		if (object instanceof FailedEvent) {
			hideProgressDialog();
			// This local type shadows the field; it holds the failed request's event code, not the
			// message category.
			int type = ((FailedEvent) object).getType();
			switch (type) {
			case 5:
				T.showShort("列表获取异常!");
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
			case 114://直播信息
				T.showShort("获取播放数据失败");
				break;
			case 169:
				errorLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only screens started with code 49 reload the list when they return RESULT_OK; codes 1
		// and 68 do not.
		if(resultCode == RESULT_OK && 49 == requestCode){
			isLoadMore = false;
			HttpImpl.getInstance(this).getmymsg(userid, type, REQUEST_NUM, "", true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back by key returns the same RESULT_OK as the on-screen back button, so the caller
			// can tell either way that the user left.
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rightBtn:
			// The all-read request needs at least one loaded row; its response then marks the rows
			// locally.
			if(mDataList.size() == 0){
				T.showShort("暂无未读消息");
				return;
			}
			HttpImpl.getInstance(this).handlebulkmymsg(userid, type, 1, true);
			break;
		default:
			break;
		}
		
	}
}
