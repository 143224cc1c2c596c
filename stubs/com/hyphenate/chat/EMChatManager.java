// Stand-in for the Hyphenate chat SDK 3.x chat manager: stores conversations per user in process and delivers messages to the other side (no network).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private final Map<String, Map<String, EMConversation>> stores = new ConcurrentHashMap<>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

	private Map<String, EMConversation> store(String user) {
		return stores.computeIfAbsent(user, k -> Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
	}

	private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
		Map<String, EMConversation> store = store(user);
		synchronized (store) {
			EMConversation conversation = store.get(id);
			if (conversation == null) {
				conversation = new EMConversation(id, type);
				store.put(id, conversation);
			}
			return conversation;
		}
	}

	public Map<String, EMConversation> getAllConversations() {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			return new java.util.HashMap<>();
		}
		Map<String, EMConversation> store = store(user);
		synchronized (store) {
			return new java.util.HashMap<>(store);
		}
	}

	/**
	 * Empty here, since conversations live only in memory; the SDK loads them from its local
	 * database.
	 */
	public void loadAllConversations() {
	}

	public EMConversation getConversation(String id) {
		return getAllConversations().get(id);
	}

	public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null || id == null) {
			return null;
		}
		return conversation(user, id, type);
	}

	/**
	 * The deleteMessages flag is ignored and the conversation is always dropped, whereas the SDK
	 * keeps stored messages when the flag is false.
	 */
	public boolean deleteConversation(String id, boolean deleteMessages) {
		String user = EMClient.getInstance().getCurrentUser();
		return user != null && store(user).remove(id) != null;
	}

	public void addMessageListener(EMMessageListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Callbacks and listeners run on the main thread through EMClient.post, while the SDK calls
	 * them on its own worker threads.
	 */
	public void sendMessage(final EMMessage message) {
		final EMClient client = EMClient.getInstance();
		final String user = client.getCurrentUser();
		message.direct = EMMessage.Direct.SEND;
		if (user == null || message.to == null) {
			message.status = EMMessage.Status.FAIL;
			client.post(() -> {
				if (message.statusCallback != null) {
					message.statusCallback.onError(EMClient.USER_NOT_LOGIN, user == null ? "User is not logged in" : "no receiver");
				}
			});
			return;
		}
		message.from = user;
		message.status = EMMessage.Status.INPROGRESS;
		conversation(user, message.to, EMConversation.typeOf(message.chatType)).add(message);
		client.post(() -> deliver(message));
	}

	private void deliver(EMMessage message) {
		EMClient client = EMClient.getInstance();
		List<String> receivers;
		if (message.chatType == EMMessage.ChatType.ChatRoom) {
			receivers = client.chatroomManager().members(message.to);
		} else if (message.chatType == EMMessage.ChatType.GroupChat) {
			receivers = client.groupManager().members(message.to);
		} else {
			receivers = Collections.singletonList(message.to);
		}
		String current = client.getCurrentUser();
		List<EMMessage> forCurrent = new ArrayList<>();
		for (String receiver : receivers) {
			if (receiver.equals(message.from) && message.chatType != EMMessage.ChatType.Chat) {
				continue;
			}
			EMMessage copy = message.copyForReceiver();
			String id = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
			conversation(receiver, id, EMConversation.typeOf(message.chatType)).add(copy);
			if (receiver.equals(current)) {
				forCurrent.add(copy);
			}
		}
		message.status = EMMessage.Status.SUCCESS;
		if (!forCurrent.isEmpty()) {
			for (EMMessageListener listener : listeners) {
				if (message.type == EMMessage.Type.CMD) {
					listener.onCmdMessageReceived(forCurrent);
				} else {
					listener.onMessageReceived(forCurrent);
				}
			}
		}
		if (message.statusCallback != null) {
			message.statusCallback.onSuccess();
		}
	}
}
