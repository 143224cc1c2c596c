// Stand-in for the Hyphenate chat SDK 3.x conversation (in-process chat, no network).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {Chat, GroupChat, ChatRoom}

	private final String id;
	private final EMConversationType type;
	/**
	 * Messages are kept only in memory, in arrival order, with no duplicates, unlike the SDK's
	 * conversation, which loads and saves them in its local database.
	 */
	private final List<EMMessage> messages = new ArrayList<>();

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	static EMConversationType typeOf(EMMessage.ChatType chatType) {
		return chatType == EMMessage.ChatType.GroupChat ? EMConversationType.GroupChat
				: chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
	}

	synchronized void add(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}

	public String conversationId() {
		return id;
	}

	public EMConversationType getType() {
		return type;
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
