/*
 * Keeps an in-memory message list that backs a ListView. The list is rebuilt from the SDK
 * conversation on create and on resume, grows when this side sends, and grows on the UI thread
 * when the listener hears matching incoming messages. The listener is registered only between
 * onResume and onPause. The hosting screen drives the interview header through setInterviewStatus
 * and initUserInfo, and gets header button presses back through the listener set with
 * setRequestListener.
 */
package com.hyphenate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.widget.InterviewUiHeaderInfoView;
import com.ixneza.app.R;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat with one user (argument "userId") or one group ("chatType" 2 and "groupId"). Every sent
 * message carries "frominfo", "toinfo", "recordid" and "content" from the arguments, which the
 * conversation lists read. With a "recordid" the interview header shows the peer and the interview
 * status, and its button asks the screen (RequestDataListener) to move the interview on.
 * Interview notices are text messages with an int attribute "status".
 */
public class InterviewBaseChatFragment extends Fragment implements EMMessageListener {
	/**
	 * Holds the peer user id, or the group id when isGroup is set; every sent message is addressed
	 * to it and incoming messages are filtered against it.
	 */
	protected String toChatUsername;
	protected boolean isGroup;
	/**
	 * Holds this user's side of the interview; it chooses the header labels and button, and
	 * subclasses use it to word notice rows.
	 */
	protected boolean isInterviewer;
	protected String interviewName;
	protected String interviewJob;
	/**
	 * The last status the host set; on back it is returned to the caller as the "status" result
	 * extra, and it is 0 if never set.
	 */
	private int interviewStatus;
	/**
	 * Starts as an empty bundle, so every lookup below gives its default when the fragment has no
	 * arguments.
	 */
	private Bundle args = new Bundle();
	private InterviewChatActivity.RequestDataListener requestListener;
	private InterviewUiHeaderInfoView headerView;
	private ListView listView;
	private EditText inputEdit;
	/**
	 * The adapter's backing list. The message listener adds to it only through runOnUiThread, so
	 * changes reach it on the thread where the adapter reads it.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private final MessageAdapter adapter = new MessageAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_interview_chat, container, false);
		if (getArguments() != null) {
			args = getArguments();
		}
		// chatType defaults to 1, so only an explicit 2 makes a group chat and reads "groupId"
		// instead of "userId".
		isGroup = args.getInt("chatType", 1) == 2;
		toChatUsername = isGroup ? args.getString("groupId") : args.getString("userId");
		headerView = (InterviewUiHeaderInfoView) view.findViewById(R.id.interview_header);
		// The interview header shows only when a non-empty "recordid" argument is present.
		headerView.setVisibility(TextUtils.isEmpty(args.getString("recordid")) ? View.GONE : View.VISIBLE);
		headerView.setListener(new InterviewUiHeaderInfoView.InterviewHandleListener() {
			@Override
			public void interviewHandle() {
				onHandleButton();
			}
		});
		listView = (ListView) view.findViewById(R.id.message_list);
		listView.setAdapter(adapter);
		inputEdit = (EditText) view.findViewById(R.id.et_sendmessage);
		view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before sending; blank input is neither sent nor cleared.
				String text = inputEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					inputEdit.setText("");
					sendMessage(text);
				}
			}
		});
		// Loads here and again in onResume, so the first showing reads the conversation twice; the
		// clear at the start of loadConversation keeps that from duplicating rows.
		loadConversation();
		return view;
	}

	/**
	 * Rebuilds the list from scratch, so reloading never duplicates messages. Marking all messages
	 * read drops this conversation's unread count in the conversation lists.
	 */
	private void loadConversation() {
		messages.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
		// With no conversation the list stays empty and only the redraw happens.
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			conversation.markAllMessagesAsRead();
		}
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener runs only while the screen is resumed; messages that arrived while paused
		// are picked up by the reload on the next line.
		EMClient.getInstance().chatManager().addMessageListener(this);
		loadConversation();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	public void setRequestListener(InterviewChatActivity.RequestDataListener listener) {
		this.requestListener = listener;
	}

	public int getInterviewStatus() {
		return interviewStatus;
	}

	/** Shows the status and the header button that fits it for this side of the interview. */
	public void setInterviewStatus(int status, boolean isInterviewer) {
		this.interviewStatus = status;
		this.isInterviewer = isInterviewer;
		// Before onCreateView there is no header, so only the status and side are stored.
		if (headerView == null) {
			return;
		}
		// Indexed by status code; codes 0, 6 and 7 have empty text, and code 4 is worded by side.
		// For example, status 8 shows 已关闭, while 9 or -1 falls outside the array and shows
		// nothing.
		String[] labels = {"", "待确认", "已拒绝", "面试中", isInterviewer ? "待推荐" : "待审核", "已完成", "", "", "已关闭"};
		headerView.setInterviewStatus(status >= 0 && status < labels.length ? labels[status] : "");
		if (isInterviewer) {
			// Interviewer: the second argument is true only at 3 and 4, which get action labels.
			// Status 1 gets its own waiting label, and any other status repeats its status label
			// with false.
			headerView.setButtonStatus(status == 3 ? "结束面试" : status == 4 ? "填写报告" : status == 1 ? "等待确认"
					: status >= 0 && status < labels.length ? labels[status] : "", status == 3 || status == 4);
		} else {
			// Interviewee: only status 1 gets the action label and true; other statuses repeat the
			// status label with false.
			headerView.setButtonStatus(status == 1 ? "开始面试" : status >= 0 && status < labels.length ? labels[status] : "",
					status == 1);
		}
		// Redraws the rows so notice rows built from isInterviewer pick up the new side.
		adapter.notifyDataSetChanged();
	}

	public void initUserInfo(String photo, String name, String job, String baseInfo, String area) {
		interviewName = name;
		interviewJob = job;
		if (headerView != null) {
			headerView.init(photo, name, job, baseInfo, area);
		}
		// Redraws the rows so any rows built from interviewName and interviewJob show the new
		// values.
		adapter.notifyDataSetChanged();
	}

	/** Sends the interview notice of a status; type is kept on the message as "systemtype". */
	public void sendSystemMessage(int status, int type) {
		// The "status" attribute is what makes this a notice: the adapter draws any message whose
		// int "status" is not -1 as a system row.
		EMMessage message = createMessage("[面试通知]");
		message.setAttribute("status", status);
		message.setAttribute("systemtype", type);
		send(message);
	}

	/**
	 * Does nothing until the host has set a listener. The interviewer, or an interviewee at any
	 * status other than 1, goes straight to requestData. An interviewee at status 1 first picks
	 * between start and refuse in a dialog.
	 */
	private void onHandleButton() {
		if (requestListener == null) {
			return;
		}
		if (isInterviewer || interviewStatus != 1) {
			requestListener.requestData();
			return;
		}
		new AlertDialog.Builder(getActivity()).setItems(new String[]{"开始面试", "拒绝面试"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							requestListener.requestData();
						} else {
							requestListener.interivewRefuse();
						}
					}
				}).show();
	}

	protected void sendMessage(String text) {
		send(createMessage(text));
	}

	private EMMessage createMessage(String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new EMTextMessageBody(text));
		message.setTo(toChatUsername);
		message.setChatType(isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
		// The four argument strings ride on every message, empty when missing, so the conversation
		// lists can read each side's name and photo from "frominfo" and "toinfo".
		for (String key : new String[]{"frominfo", "toinfo", "recordid", "content"}) {
			message.setAttribute(key, args.getString(key, ""));
		}
		return message;
	}

	private void send(EMMessage message) {
		// Without a peer id nothing is sent or added to the list; the user only sees a short
		// toast.
		if (TextUtils.isEmpty(toChatUsername)) {
			T.showShort("聊天对象不存在");
			return;
		}
		// Success and failure both only redraw, since the message is already in the list;
		// refreshOnUiThread moves that redraw onto the UI thread.
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String error) {
				refreshOnUiThread();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		EMClient.getInstance().chatManager().sendMessage(message);
		// Added to the list right after being handed to the SDK, so it shows at once, before the
		// status callback.
		messages.add(message);
		refresh();
	}

	@Override
	public void onMessageReceived(List<EMMessage> list) {
		final List<EMMessage> received = new ArrayList<EMMessage>();
		for (EMMessage message : list) {
			// In a group, or for any message that is not a one-to-one chat, the target is getTo(),
			// the group id; in a single chat the peer is the sender. For example, a one-to-one
			// message from u matches only when toChatUsername is u.
			String peer = isGroup || message.getChatType() != EMMessage.ChatType.Chat ? message.getTo() : message.getFrom();
			if (TextUtils.equals(peer, toChatUsername)) {
				received.add(message);
			}
		}
		// Marks read only when something for this chat arrived, so messages of other chats keep
		// their unread counts.
		if (!received.isEmpty()) {
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
					isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
			if (conversation != null) {
				conversation.markAllMessagesAsRead();
			}
		}
		// When detached there is no activity and nothing is added here; the next loadConversation
		// rebuilds the list from the conversation.
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					messages.addAll(received);
					refresh();
				}
			});
		}
	}

	/**
	 * Command, read, delivery, recall and change events are ignored; the list reacts only to
	 * received and sent messages.
	 */
	@Override
	public void onCmdMessageReceived(List<EMMessage> list) {
	}

	@Override
	public void onMessageRead(List<EMMessage> list) {
	}

	@Override
	public void onMessageDelivered(List<EMMessage> list) {
	}

	@Override
	public void onMessageRecalled(List<EMMessage> list) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	private void refreshOnUiThread() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	}

	/**
	 * Redraws and jumps to the newest row; listView is null before onCreateView, and an empty list
	 * has no row to select.
	 */
	private void refresh() {
		adapter.notifyDataSetChanged();
		if (listView != null && !messages.isEmpty()) {
			listView.setSelection(messages.size() - 1);
		}
	}

	/** Closes the chat and hands the current interview status back to the caller. */
	public void onBackPressed() {
		// Nothing happens once the fragment is detached.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Hides the soft keyboard before finishing, so it does not stay over the previous screen.
		if (inputEdit != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
		// The caller reads the last status set through setInterviewStatus from the "status" extra.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("status", interviewStatus));
		activity.finish();
	}

	/** The row of an interview notice; null shows the notice as plain centred text. */
	protected View createSystemRow(EMMessage message, int position, BaseAdapter adapter) {
		return null;
	}

	/**
	 * Rows are inflated on every call and convertView is never reused, so a notice row from
	 * createSystemRow is never rebound as a plain text row, or the other way round.
	 */
	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			// -1 is the fallback when the attribute is absent, so any stored status, even 0, marks
			// a notice.
			boolean system = message.getIntAttribute("status", -1) != -1;
			if (system) {
				View row = createSystemRow(message, position, this);
				if (row != null) {
					return row;
				}
			}
			// Notices without a custom row are centred; other messages align to the end when sent
			// and to the start when received.
			View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message, parent, false);
			String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
			((TextView) row.findViewById(R.id.chat_time)).setText(TimeUtil.format(new Date(message.getMsgTime()), "MM-dd HH:mm"));
			((TextView) row.findViewById(R.id.chat_content)).setText(text);
			((LinearLayout) row).setGravity(system ? Gravity.CENTER_HORIZONTAL
					: message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
			return row;
		}
	}
}
