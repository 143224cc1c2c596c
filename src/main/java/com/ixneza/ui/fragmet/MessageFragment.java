/*
 * Message tab built from two sources: a header row for server notices and the local chat
 * conversations from ConversationManager. The view is inflated once in onCreate and returned again
 * by each onCreateView. onResume, pull-down, a RefreshEvent and a return from the notice screen
 * all run the same pair of steps: getSystemMsg, then refreshChatMsg. Each successful notice reply
 * updates the header and, when the host implements FragmentCallBack, reports a combined unread
 * total to it.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.ChatAllHistoryAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.event.RefreshEvent;
import com.ixneza.manager.ConversationManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetNohandleMsgResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.message.SystemNotifyActivity;
import com.ixneza.ui.register.FragmentCallBack;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab of applicants and enterprises: the notification row, then the interview and single chats.
 */
public class MessageFragment extends BaseFragment {
	/**
	 * Request code that onActivityResult matches when the notice screen returns.
	 */
	private static final int REQUEST_NOTIFY = 73;
	private View mMainView;
	private int identityInt;
	private ChatAllHistoryAdapter adapter;
	private PullToRefreshSwipListView mPullListView;
	private TextView noReadTxt;
	private TextView lastContentTxt;
	/**
	 * Shared with the adapter by reference: refreshChatMsg edits this list in place and only
	 * notifies, and replacing the object would cut it off from the adapter.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private FragmentCallBack fragmentCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent so the same view can be handed out by every onCreateView call.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_interview_message, null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A View can have only one parent, so a view still attached from an earlier onCreateView
		// is detached first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
		}
		return mMainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FragmentCallBack) {
			fragmentCallBack = (FragmentCallBack) activity;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a change of login identity shows up the next time the tab
		// is displayed.
		identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
		getSystemMsg();
		refreshChatMsg();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing a fragment doesn't run its onPause or onResume, so the tab calls them
		// itself and refreshes whenever it is shown again.
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	private void initView() {
		CustomTitleBar titleBar = (CustomTitleBar) mMainView.findViewById(R.id.title);
		titleBar.setLeftVisable(false);
		mMainView.findViewById(R.id.coversionListEmpty).setVisibility(View.GONE);
		mMainView.findViewById(R.id.hintView).setVisibility(View.GONE);
		mPullListView = (PullToRefreshSwipListView) mMainView.findViewById(R.id.refreshListview);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		SwipeMenuListView mListView = mPullListView.getRefreshableView();

		View header = LayoutInflater.from(getActivity()).inflate(R.layout.n_message_header1, null);
		header.findViewById(R.id.systemTitle).setVisibility(View.VISIBLE);
		((TextView) header.findViewById(R.id.messageXiaojianjianName)).setText("通知");
		noReadTxt = (TextView) header.findViewById(R.id.messageNumJianTxt);
		lastContentTxt = (TextView) header.findViewById(R.id.systemContent);
		header.findViewById(R.id.systenLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), SystemNotifyActivity.class), REQUEST_NOTIFY);
			}
		});
		// The header sits at list position 0, so every conversation is shifted down by one; the
		// click handler undoes that shift.
		mListView.addHeaderView(header);
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		mListView.setAdapter(adapter);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				refreshChatMsg();
				getSystemMsg();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Conversation i sits at position i + 1; for example a tap at position 3 opens
				// conversationList.get(2). Taps on the header, or past the end of the list, return
				// without doing anything.
				int index = position - 1;
				if (index < 0 || index >= conversationList.size()) {
					return;
				}
				EMConversation conversation = conversationList.get(index);
				EMMessage lastMessage = conversation.getLastMessage();
				// The other party's details are in toinfo when this side sent the last message and
				// in frominfo when it was received.
				String toInfo = lastMessage.getStringAttribute(
						lastMessage.direct() == EMMessage.Direct.SEND ? "toinfo" : "frominfo", "");
				String recordId = lastMessage.getStringAttribute("recordid", "");
				String content = lastMessage.getStringAttribute("content", "");
				// A non-empty recordid opens the interview chat; without one the conversation
				// opens as a single chat.
				if (!TextUtils.isEmpty(recordId)) {
					toInterviewChat(getActivity(), conversation.conversationId(), toInfo, recordId, false, -1, 0, content);
				} else {
					toSingleChat(getActivity(), conversation.conversationId(), toInfo, content, 0);
				}
			}
		});
	}

	/**
	 * Unhandled notices by identity: 1 applicant, 2 enterprise, 3 interviewer.
	 */
	private void getSystemMsg() {
		String userid = XtManager.getInstance().getUserid();
		if (!TextUtils.isEmpty(userid)) {
			// identityInt is shifted by one for the server's numbering; for example 0 is sent as
			// 1, applicant.
			HttpImpl.getInstance(getActivity()).getUnhandleMsg(userid, identityInt + 1, true);
		}
	}

	private void refreshChatMsg() {
		// Rebuilt from scratch so repeated refreshes never duplicate rows; the true list goes in
		// first, so its conversations always come first.
		conversationList.clear();
		conversationList.addAll(ConversationManager.loadConversationsWithRecentChat(true, identityInt));
		conversationList.addAll(ConversationManager.loadConversationsWithRecentChat(false, identityInt));
		// adapter and mPullListView stay null until initView has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (mPullListView != null) {
			mPullListView.onPullDownRefreshComplete();
			// Load-more is turned off in initView, so there is never more to fetch.
			mPullListView.setHasMoreData(false);
		}
	}

	private void setMsgNumber(int num) {
		if (num > 0) {
			// Concatenation makes the count text, because setText with an int would be taken as a
			// resource id.
			noReadTxt.setText("" + num);
			noReadTxt.setVisibility(View.VISIBLE);
		} else {
			noReadTxt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetNohandleMsgResponse) {
			GetNohandleMsgResponse response = (GetNohandleMsgResponse) event;
			// noReadTxt is null until initView, so a reply that arrives earlier is ignored.
			if (response.getCode() == 0 && noReadTxt != null) {
				int noReadNum = response.getCount6();
				setMsgNumber(noReadNum);
				String content = response.getContent();
				lastContentTxt.setText(TextUtils.isEmpty(content) ? "还没有收到消息哦" : content);
				if (fragmentCallBack != null) {
					Bundle bundle = new Bundle();
					// The total is notices (count6) plus interview unread plus single-chat unread;
					// for example 2 + 3 + 1 sends 6.
					bundle.putInt("unreadMsgCount", noReadNum
							+ ConversationManager.getInterviewUnReadMsgCount(identityInt)
							+ ConversationManager.getSingleChatUnReadMsgCount());
					fragmentCallBack.callbackFun1(bundle);
				}
			}
		}
		if (event instanceof RefreshEvent) {
			getSystemMsg();
			refreshChatMsg();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes when the notice screen returns, whatever its result, and also after any other
		// request that ends with RESULT_OK.
		if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_NOTIFY) {
			getSystemMsg();
			refreshChatMsg();
		}
	}
}
