// Stand-in for the Easemob chat SDK 2.x conversation (in-process chat, no network).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {Chat, GroupChat, ChatRoom}

	private final String id;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	static EMConversationType typeOf(EMMessage.ChatType chatType) {
		return chatType == EMMessage.ChatType.GroupChat ? EMConversationType.GroupChat
				: chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
	}

	public synchronized void addMessage(EMMessage message) {
		for (EMMessage m : messages) {
			if (m.msgId.equals(message.msgId)) {
				return;
			}
		}
		messages.add(message);
	}

	public String getUserName() {
		return id;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<>(messages);
	}

	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/**
	 * This pages over the in-memory list and adds nothing to it, unlike the SDK, which reads older
	 * messages from its local database into the conversation.
	 */
	public synchronized List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		int end = messages.size();
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).msgId.equals(startMsgId)) {
				end = i;
			}
		}
		return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}
}
