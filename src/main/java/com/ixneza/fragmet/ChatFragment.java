/*
 * Shows the signed-in user's chat list. Two tappable header rows sit above one row per local
 * EMChatManager conversation that is neither a group chat nor a chat room, newest first. refresh()
 * rebuilds the rows from the local store. update(), pull-to-refresh and onActivityResult send two
 * HTTP requests, and onEventMainThread handles their replies by setting the header texts and the
 * badge. The view is inflated once in onCreate, reused by onCreateView and wired once by initview,
 * whose fields refresh() and the event handler then use. onResume, and onHiddenChanged when the
 * fragment is shown again, run both the requests and the local reload.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.ixneza.activity.AllPeopleActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.message.SecretaryActivity;
import com.ixneza.activity_new.ChatMannagerActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetSystemmsgResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetmymsgResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class ChatFragment extends BaseFragment implements View.OnClickListener {
	private PullToRefreshSwipListView mPullListView;
	private 	ChatAllHistoryAdapter adapter;
	private SwipeMenuListView mListView;
	private LinearLayout item_live;
	private LinearLayout showAll;
	private 	TextView chat_detailtitle;
	/**
	 * The adapter and onItemClick both use this object, so refresh() clears and refills it in
	 * place instead of assigning a new list.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private String TAG = "ChatFragment";
	private  String marktime = "";
	private View msg_s;
	private 	int REQUEST_NUM = 1;
	private TextView msgnumText;
	private 		Button rightbtn;
	String grouid = "1449207636879";
	private Button send;
	private View mMainView;
	private RelativeLayout chat_title;
	/**
	 * Copied from the static flag once, when the fragment is constructed; it chooses the title bar
	 * layout in initview.
	 */
	private boolean closeCircle = XtApplication.closeCircle;
	private TextView warningTxt;
	private RelativeLayout hideLayout;
	private TextView chatNews;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated with no parent and kept for the fragment's whole life, so every onCreateView
		// returns this same view tree.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_chat, null);

		send= (Button) mMainView.findViewById(R.id.send);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the view is recreated, the cached view may still be attached to its old container,
		// and adding a view that already has a parent throws. This call detaches every child of
		// that old container, this view included.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired and the first requests are sent only once per fragment instance.
		if (mPullListView == null) {
			initview();
			update();
		}
	}

	/**
	 * Stores userid in the field before sending, because pull-to-refresh and onActivityResult
	 * later send the same two requests with this field.
	 */
	public void update() {

		userid = XtApplication.getInstance().getUserid();
		HttpImpl.getInstance(getActivity()).getmymsg(userid, 1, 0, "", true);
		HttpImpl.getInstance(getActivity()).getSystemmsg(userid, 10, "", true);

	}

	@Override
	public void setService(AppService service) {
		this.mAppService = service;
	}

	private void initview() {
		hideLayout = (RelativeLayout) mMainView.findViewById(R.id.hide_layout);
		warningTxt = (TextView) mMainView.findViewById(R.id.show_nothing_text);
		// With the flag set, the title row shows the chat title and a right button that opens
		// onClick. Without it, the whole title row is hidden.
		if (closeCircle) {
			mMainView.findViewById(R.id.title_i).setVisibility(View.VISIBLE);
			mMainView.findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
			((TextView) mMainView.findViewById(R.id.title)).setText(R.string.chat_pager);
			rightbtn = (Button) mMainView.findViewById(R.id.download_manage);
			rightbtn.setVisibility(View.VISIBLE);
			rightbtn.setBackgroundResource(R.drawable.header_group_selector);
			rightbtn.setOnClickListener(this);
		} else {
			mMainView.findViewById(R.id.title_i).setVisibility(View.GONE);
		}
		
	
		mPullListView = (PullToRefreshSwipListView) mMainView.findViewById(R.id.mChatlistView);
		mListView = mPullListView.getRefreshableView();
		// Only pull-down refresh is enabled. Its listener sends requests, and the replies or a
		// FailedEvent end the spinner.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);
		LayoutInflater infla = LayoutInflater.from(getActivity());
		headerView1 = infla.inflate(R.layout.chat_header1, null);
		msgnumText = (TextView) headerView1.findViewById(R.id.msgnumText);
		headerView = infla.inflate(R.layout.chat_header, null);
		chat_detailtitle = (TextView) headerView
				.findViewById(R.id.chat_detailtitle);
		msg_s= (View) headerView.findViewById(R.id.msg_s);
		XtApplication.getInstance().gethmsg();
		// The badge starts hidden. It becomes visible only when a successful GetmymsgResponse has
		// nohandle above 0.
		msg_s.setVisibility(View.GONE);
		// Add order fixes the list positions: headerView1 is at 0, headerView at 1 and
		// conversation i at i+2. onItemClick depends on this offset.
		mListView.addHeaderView(headerView1);
		mListView.addHeaderView(headerView);
		headerView1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				Intent mIntent = new Intent(getActivity(),
						SecretaryActivity.class);
				// Both headers use request code 73. onActivityResult reloads both requests only
				// for that code with RESULT_OK.
				startActivityForResult(mIntent, 73);			
			}
		});
	
		headerView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				L.i(ChatFragment.this.getClass(), "onclick");
				startActivityForResult(new Intent().setClass(getActivity(),
						ChatMannagerActivity.class), 73);
			}
		});
	
	
		// Initial fill. Later reloads go through refresh(), which clears the list first, so
		// entries are not doubled.
		conversationList.addAll(loadConversationsWithRecentChat());
	
		adapter = new ChatAllHistoryAdapter(getActivity(), 1,
				conversationList);
		// 设置adapter

		mListView.setAdapter(adapter);

         
 		SwipeMenuCreator creator = new SwipeMenuCreator() {
 		            @Override
 		            public void create(SwipeMenu menu) {
 		               
 		                // Create different menus depending on the view type
 		                switch (menu.getViewType()) {
 		                // Only rows of view type 0 get the delete item. Any other type gets a menu
 		                // with no items.
 		                case 0:
 		                    createMenu1(menu);
 		                    break;
 		                }
 		            }
 		            private void createMenu1(SwipeMenu menu) {
 		            	SwipeMenuItem deleteItem = new SwipeMenuItem(
 		            			getActivity().getApplicationContext());	
 		            		    	         
 		            	deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
 		            			0x3F, 0x25)));   
 		            	deleteItem.setWidth(getResources().getDimensionPixelSize(
 								R.dimen.widget_size_90));					
 		            	deleteItem.setIcon(R.drawable.ic_delete);
 		            menu.addMenuItem(deleteItem);
 		        		}

 		        	};		
 		        mListView.setMenuCreator(creator);
 		  mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position, SwipeMenu menu,
							int index) {						
						// On OK, the conversation at the swiped position is deleted through
						// EMChatManager, and refresh() then rebuilds the list from the remaining
						// local conversations. Cancel only dismisses the dialog.
						final QuitDialog dig = new QuitDialog();
						dig.show(getActivity(),
								"确认是否删除聊天记录？",
								new QuitDialog.ResultLIstener() {								
									@Override
									public void OK() {
								EMConversation tobeDeleteCons = adapter.getItem(position);
						                EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
						                refresh();
											
									}	
									@Override
									public void Cancel() {
										dig.dismiss();	
									}
								}
								);
					
						
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// two header views precede the conversations
				EMConversation conversation = conversationList.get(position-2);	
			
				String username = conversation.getUserName();			
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (conversation.isGroup()) {
				        // it's group chat
				 if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
				      intent.putExtra("chatType", 3);
				      intent.putExtra("groupId", username);
				}else{
				        intent.putExtra("chatType", 2);
				        intent.putExtra("groupId", username);
					GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
                                   // frominfo is a JSON text built by hand from the signed-in
                                   // user's profile. An empty image becomes "", and sex goes in
                                   // unquoted. For example, name Ann, no image and sex 1 give
                                   // {"name":"Ann","imgurl":"","sex":1}.
                                   intent.putExtra("frominfo", "{\"name\":\"" +info.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(info.getImgurl())?"":info.getImgurl())+"\",\"sex\":" +info.getSex()+  "}");
                                   }
				}else{//单聊消息 
				        intent.putExtra("userId", username);
					GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
                                            intent.putExtra("frominfo", "{\"name\":\"" +info.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(info.getImgurl())?"":info.getImgurl())+"\",\"sex\":" +info.getSex()+  "}");
			                                    // The other side's details come from the last
			                                    // message. If this user sent it, they are taken from
			                                    // its toinfo attribute; otherwise from the sender's
			                                    // frominfo. Either falls back to "".
			                                    if (conversation.getLastMessage().direct == EMMessage.Direct.SEND) {
					                                    intent.putExtra("toinfo", conversation.getLastMessage().getStringAttribute("toinfo", ""));
				                                     }else {
					                                    intent.putExtra("toinfo", conversation.getLastMessage().getStringAttribute("frominfo", ""));
				                                   	}
				}
			
		 		getActivity().startActivity(intent);
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {	
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
				HttpImpl.getInstance(getActivity()).getmymsg(userid,
						1, 0, "", true);
				HttpImpl.getInstance(getActivity()).getSystemmsg(userid, 10, "", true);			
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
			}
		});
}
	
	/**
	 * Reloads rows from the local store only, with no network call. If the list is empty, the hint
	 * layout is shown; otherwise the list is shown and the hint hidden. Before the adapter exists,
	 * only the list contents change.
	 */
	public void refresh(){
		XtApplication.getInstance().gethmsg();
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		if (adapter != null) {
			if (conversationList.isEmpty()) {
				hideLayout.setVisibility(View.VISIBLE);
				warningTxt.setText("暂无消息");
			} else {
				mListView.setVisibility(View.VISIBLE);
				hideLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
		// Ends both refresh states and reports no more data. This stops a running pull spinner and
		// is also called when none is running.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(false);
	}
	
	
@Override
public void onResume() {
	super.onResume();
	// Both steps run on every resume, so returning from a chat shows new local messages as well as
	// fresh server counts.
	update();
	refresh();

	// An empty userid means no one is signed in. The list is then hidden and the hint layout shows
	// a sign-in text instead.
	if (TextUtils.isEmpty(userid) && mPullListView != null) {
		mPullListView.setVisibility(View.GONE);
		hideLayout.setVisibility(View.VISIBLE);
		warningTxt.setText("您还未登陆哦~");
	} else {
		mPullListView.setVisibility(View.VISIBLE);
	}
}

@Override
public void onHiddenChanged(boolean hidden){
	super.onHiddenChanged(hidden);
	// Show and hide of this fragment are routed through the same pause and resume paths as the
	// lifecycle, so switching back to it reloads the data.
	if (hidden)
	{
		onPause();
	}
	else{
		onResume();
		
	}
		
}


/**
 * 获取会话列表
 * 
 * @return 按最后一条消息时间排序的会话
 */
private List<EMConversation> loadConversationsWithRecentChat() {
	// 获取所有会话，包括陌生人
	Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
	// 过滤掉没有消息的对话以及群聊、聊天室和系统会话
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Hashtable methods lock on the table itself, so holding its monitor stops them from
		// changing it during this iteration. A conversation is kept only if it has messages, is
		// neither GroupChat nor ChatRoom, and its user name is not the literal shown. Each one
		// kept is paired with its last message time.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0 && (conversation.getType()!=EMConversation.EMConversationType.GroupChat&&conversation.getType()!=EMConversation.EMConversationType.ChatRoom&&!conversation.getUserName().equals("00000000"))) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
					}
			}	
		}
	// If sorting throws, the error is printed and the rows are returned in the table's iteration
	// order.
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
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {

					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						// Compares the unboxed values, because == on two Long objects compares
						// identity. The order is newest first: for times 100 and 200, compare
						// returns 1, so 200 comes first.
						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
		}

@Override
public void onEventMainThread(Object event) {
	super.onEventMainThread(event);
 
	 // Each instanceof check is independent, so one event runs only the branch for its own type.
	 if ( event instanceof  RefreshEvent){		 
		 refresh();}
	// 系统消息通知
	if (event instanceof GetSystemmsgResponse) {		
			
			GetSystemmsgResponse  response = (GetSystemmsgResponse) event;
			// A reply with a nonzero code leaves the header text as it was.
			if (response.getCode() == 0) {
				int num = response.getNum();
				
				// The count sets the first header's text: a positive num puts the number into the
				// sentence, while zero or less shows the fixed empty text.
				if (num > 0) {
					msgnumText.setText("已收到" + num + "条通知");
				} else {
					msgnumText.setText("还没有收到通知哦");
				}

			
			}
		}
	

		
	// 消息处理
	if (event instanceof GetmymsgResponse) {		
		// The spinner is ended before the code is checked, so a reply with a nonzero code still
		// stops the pull refresh.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(false);
		GetmymsgResponse   mGetmymsgResponse = (GetmymsgResponse) event;
		if (mGetmymsgResponse.getCode() == 0) {
	     // nohandle is stored in the application object and controls the badge. num sets the
	     // second header's title separately; for example, n=3 with h=0 shows a count title and no
	     // badge.
	     int   h = mGetmymsgResponse.getNohandle();
	     XtApplication.getInstance().sethmsg(h);
		int	n = mGetmymsgResponse.getNum();

			if (n > 0) {
				chat_detailtitle.setText("有"+n+"个人投递了您的职位");
			} else {
				chat_detailtitle.setText("暂无消息");
			}
			
				if (h > 0) {

					msg_s.setVisibility(View.VISIBLE);
				} else {

					msg_s.setVisibility(View.GONE);
				}
           }
		}
	

	// 异常处理
	if (event instanceof FailedEvent) {
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(false);
		// The spinner is ended for any failure type. Only types 5 and 52 have a case; any other
		// type falls through the switch without further action.
		int type = ((FailedEvent) event).getType();
		switch (type) {
		case 5: {
			T.showShort("获取系统通知异常！");
			break;
		}
			case 52: {

				T.showShort("获取系统消息异常！");
				break;
			}
		}
	}
	
	
}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.download_manage:
			// A signed-in user goes to AllPeopleActivity; otherwise LoginActivity is opened.
			if (!TextUtils.isEmpty(XtApplication.getInstance().getUserid())) {
				Intent intent = new Intent(getActivity(),AllPeopleActivity.class);
				getActivity().startActivity(intent);
			}else{
				T.showShort(getActivity(), "请先登录!");
				Intent intent1 = new Intent();				
				intent1.setClass(getActivity(), LoginActivity.class);				
				getActivity().startActivity(intent1);
				
			}

			
			break;

		default:
			break;
		}

		
	}
	/**
	 * Assigned in initview, which builds the two list headers.
	 */
	private 	View headerView ,headerView1;
	private String userid;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code is left to the superclass with no reload.
		if (Activity.RESULT_OK == resultCode&&73 == requestCode) {
			HttpImpl.getInstance(getActivity()).getmymsg(userid,
					1, 0, "", true);
			HttpImpl.getInstance(getActivity()).getSystemmsg(
					userid, 10, "", true);			
			return;
		}
	
	}
}
