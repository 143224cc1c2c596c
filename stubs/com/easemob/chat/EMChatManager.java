// Stand-in for the Easemob chat SDK 2.x chat manager: in-process conversations and chat rooms for the user signed in through the 3.x client (no network).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMValueCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, Hashtable<String, EMConversation>> stores = new ConcurrentHashMap<>();
	private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
	private final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	private Handler mainHandler;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public String getCurrentUser() {
		return EMClient.getInstance().getCurrentUser();
	}

	public boolean isConnected() {
		return EMClient.getInstance().isConnected();
	}

	private Hashtable<String, EMConversation> store(String user) {
		return stores.computeIfAbsent(user, k -> new Hashtable<>());
	}

	private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> store = store(user);
		synchronized (store) {
			EMConversation conversation = store.get(id);
			if (conversation == null) {
				conversation = new EMConversation(id, type);
				store.put(id, conversation);
			}
			return conversation;
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		String user = getCurrentUser();
		return user == null ? new Hashtable<String, EMConversation>() : new Hashtable<>(store(user));
	}

	public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
		String user = getCurrentUser();
		return user == null || id == null ? new EMConversation(String.valueOf(id), type) : conversation(user, id, type);
	}

	/**
	 * The isGroup and deleteMessages arguments are ignored in this stub, which only drops the
	 * conversation from the signed-in user's in-memory map. The SDK uses deleteMessages to decide
	 * whether stored messages are removed too.
	 */
	public boolean deleteConversation(String id, boolean isGroup, boolean deleteMessages) {
		String user = getCurrentUser();
		return user != null && id != null && store(user).remove(id) != null;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
			if (isConnected()) {
				listener.onConnected();
			}
		}
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		if (listener != null && !roomListeners.contains(listener)) {
			roomListeners.add(listener);
		}
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		roomListeners.remove(listener);
	}

	public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
		String user = getCurrentUser();
		if (user == null || roomId == null || roomId.isEmpty()) {
			callback.onError(-1, user == null ? "User is not logged in" : "chat room id is empty");
			return;
		}
		Set<String> members = rooms.computeIfAbsent(roomId, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
		boolean added = members.add(user);
		callback.onSuccess(new EMChatRoom(roomId));
		if (added) {
			for (EMChatRoomChangeListener listener : roomListeners) {
				listener.onMemberJoined(roomId, user);
			}
		}
	}

	public void leaveChatRoom(String roomId) {
		String user = getCurrentUser();
		Set<String> members = roomId == null ? null : rooms.get(roomId);
		if (user != null && members != null && members.remove(user)) {
			for (EMChatRoomChangeListener listener : roomListeners) {
				listener.onMemberExited(roomId, roomId, user);
			}
		}
	}

	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		final String user = getCurrentUser();
		message.direct = EMMessage.Direct.SEND;
		if (user == null || message.to == null) {
			post(() -> callback.onError(-1, user == null ? "User is not logged in" : "no receiver"));
			return;
		}
		message.from = user;
		// In this stub the message is only copied into in-process conversations. The stub also
		// calls back with success on the main thread without ever failing after the checks above,
		// unlike the SDK, which sends the message to the chat server.
		conversation(user, message.to, EMConversation.typeOf(message.chatType)).addMessage(message);
		post(() -> {
			List<String> receivers;
			if (message.chatType == EMMessage.ChatType.ChatRoom) {
				Set<String> members = rooms.get(message.to);
				receivers = members == null ? new ArrayList<String>() : new ArrayList<>(members);
			} else if (message.chatType == EMMessage.ChatType.GroupChat) {
				receivers = EMGroupManager.getInstance().members(message.to);
			} else {
				receivers = Collections.singletonList(message.to);
			}
			for (String receiver : receivers) {
				if (receiver.equals(user) && message.chatType != EMMessage.ChatType.Chat) {
					continue;
				}
				String id = message.chatType == EMMessage.ChatType.Chat ? user : message.to;
				conversation(receiver, id, EMConversation.typeOf(message.chatType)).addMessage(message.copyForReceiver());
			}
			if (callback != null) {
				callback.onSuccess();
			}
		});
	}

	private synchronized void post(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}
}
