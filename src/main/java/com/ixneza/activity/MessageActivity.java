/*
 * Shows the user's chat conversations, newest first, under a header row that reports system
 * notifications and opens the notification screen when tapped. Conversations come from the chat
 * SDK's in-memory map through loadConversationsWithRecentChat, which filters and sorts them.
 * refresh refills the single conversationList that the adapter was built on. The notification
 * count is requested over HTTP in update and on pull-down. The reply, or a FailedEvent, arrives in
 * onEventMainThread, which updates the header text and ends the pull indicator. Row taps open a
 * chat. Swiping a row offers a delete that removes the conversation and its messages, then
 * reloads.
 */
package com.ixneza.activity;

import com.ixneza.ui.message.SecretaryActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.hx.im.ChatActivity;
import com.hx.im.ChatAllHistoryAdapter;
import com.hx.im.RefreshEvent;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetSystemmsgResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private ChatAllHistoryAdapter adapter;
	private PullToRefreshSwipListView mPullListView;
	private SwipeMenuListView mListView;
	/**
	 * Read from the application in update, and reused by the pull-down request.
	 */
	private String userid="";
	private TextView msgnumText;
	private View msgN;
	/**
	 * Backs the adapter as the same list instance for the whole activity life, so refresh clears
	 * and refills it in place rather than replacing it.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private View headerView;
	private RelativeLayout hideLayout;
	/**
	 * 初始化
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// refresh must come after initView because it uses msgN, mPullListView and adapter, which
		// initView assigns.
		update();
		initView();
		refresh();
	}

	/**
	 * Shows the progress dialog, then asks for system messages with a count of 10. The dialog is
	 * hidden in onEventMainThread when any event arrives.
	 */
	public void update() {
		userid = XtApplication.getInstance().getUserid();
		createDialog();
		HttpImpl.getInstance(this).getSystemmsg(userid, 10, "",
				true);
	}
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		((TextView) findViewById(R.id.title))
				.setText(R.string.chat_pager);
		Button RightBtn = (Button) findViewById(R.id.rightBtn);
		RightBtn.setVisibility(View.INVISIBLE);
		RightBtn.setText("通讯录");
		RightBtn.setOnClickListener(this);
		hideLayout =  (RelativeLayout) findViewById(R.id.hide_layout);
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mChatlistView);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);
		// The header sits at list position 0, which shifts every conversation row by one in
		// onItemClick.
		headerView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.chat_header1, null);
		msgnumText = (TextView) headerView.findViewById(R.id.msgnumText);
		msgN = headerView.findViewById(R.id.msg_s);
		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(headerView);
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the unread-notification counter so the next refresh hides the msg_s
				// indicator.
				XtApplication.getInstance().setXmsg(0);
				Intent mIntent = new Intent(MessageActivity.this, SecretaryActivity.class);  
	            startActivityForResult(mIntent, 0x49);  
			}
		});
		// First fill of the list. Later reloads go through refresh.
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter = new ChatAllHistoryAdapter(this, 1, conversationList);
		mListView.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				switch (menu.getViewType()) {
				case 0:
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					deleteItem.setWidth(getResources().getDimensionPixelSize(
							R.dimen.widget_size_90));
					// set a icon
					deleteItem.setIcon(R.drawable.ic_delete);
					// add to menu
					menu.addMenuItem(deleteItem);
					break;
				}

			}
		};
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				final QuitDialog dig = new QuitDialog();
				dig.show(MessageActivity.this, "确认是否删除聊天记录？",
						new QuitDialog.ResultLIstener() {
							public void OK() {
								// The row is looked up through the adapter at the swiped position.
								// The conversation is deleted together with its messages (third
								// argument true). refresh then rebuilds the list from the SDK.
								EMConversation tobeDeleteCons = adapter.getItem(position);
								EMChatManager.getInstance().deleteConversation(
										tobeDeleteCons.getUserName(),
										tobeDeleteCons.isGroup(), true);
								refresh();
							}
							public void Cancel() {
								dig.dismiss();
							}
						});
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header view
				EMConversation conversation = conversationList.get(position - 1);
				String username = conversation.getUserName();
				Intent intent = new Intent(MessageActivity.this,
						ChatActivity.class);
				// Chat rooms open with chatType 3 and no sender info. Other group types open with
				// chatType 2 and the current user's frominfo. One-to-one chats pass the peer id as
				// userId.
				if (conversation.isGroup()) {
					if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
						// it's a chat room
						intent.putExtra("chatType", 3);
						intent.putExtra("groupId", username);
					} else {
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", username);
						GetUserInfoResponse info = XtApplication.getInstance()
								.getUserInfo();
						// The JSON is built by string concatenation. A null or empty imgurl
						// becomes "" and sex is written unquoted, e.g. name A, no image, sex 1
						// gives {"name":"A","imgurl":"","sex":1}.
						intent.putExtra(
								"frominfo",
								"{\"name\":\"" + info.getName() + "\",\"imgurl\":\""
										+ (TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl()) + "\",\"sex\":" + info.getSex()
										+ "}");
					}
				} else {
					intent.putExtra("userId", username);
					GetUserInfoResponse info = XtApplication.getInstance()
							.getUserInfo();
					intent.putExtra("frominfo", "{\"name\":\"" + info.getName()
							+ "\",\"imgurl\":\"" + (TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl())
							+ "\",\"sex\":" + info.getSex() + "}");
					// The peer's profile is taken from the last message. If the user sent it, its
					// toinfo attribute describes the peer. If it was received, its frominfo does.
					// A missing attribute yields "".
					if (conversation.getLastMessage().direct == EMMessage.Direct.SEND) {
						intent.putExtra("toinfo", conversation.getLastMessage()
								.getStringAttribute("toinfo", ""));
					} else {
						intent.putExtra("toinfo", conversation.getLastMessage()
								.getStringAttribute("frominfo", ""));
					}
				}
				// Request code 100 makes onActivityResult reload the list when the chat returns
				// RESULT_OK.
				startActivityForResult(intent, 100);
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Pull-down only re-fetches the notification count. The conversation list is not
				// reloaded here. The pull indicator is closed when the response or FailedEvent
				// arrives.
				HttpImpl.getInstance(MessageActivity.this).getSystemmsg(userid, 10, "",
						true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}
		});
	}

	/**
	 * Returns a new list of conversations that have at least one message and are not GroupChat
	 * type. The conversation with username "00000000" is excluded. The list is ordered by last
	 * message time, newest first.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		/**
		 * 将会话存入可排序的list中
		 */
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0
						&& conversation.getType() != EMConversation.EMConversationType.GroupChat) {
					if (!conversation.getUserName().equals("00000000")) {
						sortList.add(new Pair<Long, EMConversation>(
								conversation.getLastMessage().getMsgTime(),
								conversation));
					}
				}
			}
		}
		// If sorting throws, the exception is logged and the list keeps the map's iteration order.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}
	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		// Sorts in descending order of time. For times 100 and 200, compare(100, 200) returns 1,
		// so 200 comes first. Comparing the values directly, instead of subtracting them, avoids
		// long-to-int overflow.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {
						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first.longValue() > con1.first
								.longValue()) {
							return 1;
						} else {
							return -1;
						}
					}
				});
	}

	public void refresh() {
		// The header dot shows only while the application's unread count is above zero.
		if(XtApplication.getInstance().getXmsg()>0){
			msgN.setVisibility(View.VISIBLE);
		}else{
			msgN.setVisibility(View.GONE);
		}
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		// The empty-state layout is toggled only when the adapter exists. It is visible when no
		// conversation passes the filter.
		if (adapter != null) {
			if(conversationList.isEmpty()){
				hideLayout.setVisibility(View.VISIBLE);
			}else{
				hideLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
		// Ends both pull states and turns off load-more, since the conversation list has no
		// paging.
		mPullListView.onPullDownRefreshComplete();
	    mPullListView.onPullUpRefreshComplete();
	    mPullListView.setHasMoreData(false);
	}

	/**
	 * onEventMainThread if event type is RefreshEvent, then refresh
	 *
	 * @param event
	 */
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event delivered here, including ones this screen did not request.
		hideProgressDialog();
		if (event instanceof RefreshEvent) {
			refresh();
		}
		if(event instanceof GetSystemmsgResponse){
			mPullListView.onPullDownRefreshComplete();
		    mPullListView.onPullUpRefreshComplete();
		    mPullListView.setHasMoreData(false);
			GetSystemmsgResponse response = (GetSystemmsgResponse) event;
			// Only code 0 updates the header text. N above zero reads "received N notifications",
			// and zero or less shows the none-yet message. Other codes leave the previous text.
			if (response.getCode() == 0) {
				int num = response.getNum();
				if(num>0){
					msgnumText.setText("已收到" + num + "条通知");
				}else{
					msgnumText.setText("还没有收到通知哦");
				}
			} 
		}
		if (event instanceof FailedEvent) {
			mPullListView.onPullDownRefreshComplete();
		    mPullListView.onPullUpRefreshComplete();
		    mPullListView.setHasMoreData(false);
			FailedEvent failed = (FailedEvent) event;
			int type = failed.getType();
			// Failure types 5 and 52 each show their own toast. Any other failure type only resets
			// the pull indicator.
			switch (type) {
			case 5:
				T.showShort("获取系统通知异常！");
				break;
			case 52:
				T.showShort("获取系统消息异常！");
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the chat screen's result (100) is handled. The notification screen's 0x49 result
		// falls to default.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				refresh();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.rightBtn:
			// An empty user id sends the user to login. Otherwise the contact-list screen opens.
			String id = XtApplication.getInstance().getUserid();
			if (TextUtils.isEmpty(id)) {
				T.showShort(this, "请先登录!");
				Intent loginIntent = new Intent();
				loginIntent.setClass(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent intent = new Intent(MessageActivity.this,
						AllPeopleActivity.class);

				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
