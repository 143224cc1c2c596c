// Stand-in for the Hyphenate chat SDK 3.x chat-room manager (in-process rooms, no network).
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
	private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
	private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Unknown room ids are created on join, and the callback runs on the caller's thread; the SDK
	 * rejects rooms that do not exist.
	 */
	public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
			return;
		}
		if (roomId == null || roomId.isEmpty()) {
			callback.onError(700, "chat room id is empty");
			return;
		}
		Set<String> members = rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
		boolean added;
		synchronized (members) {
			added = members.add(user);
		}
		callback.onSuccess(new EMChatRoom(roomId, members(roomId)));
		if (added) {
			for (EMChatRoomChangeListener listener : listeners) {
				listener.onMemberJoined(roomId, user);
			}
		}
	}

	public void leaveChatRoom(String roomId) {
		String user = EMClient.getInstance().getCurrentUser();
		if (user != null && roomId != null) {
			leave(roomId, user);
		}
	}

	void leaveAll(String user) {
		for (String roomId : new ArrayList<>(rooms.keySet())) {
			leave(roomId, user);
		}
	}

	private void leave(String roomId, String user) {
		Set<String> members = rooms.get(roomId);
		if (members == null) {
			return;
		}
		boolean removed;
		synchronized (members) {
			removed = members.remove(user);
		}
		if (removed) {
			for (EMChatRoomChangeListener listener : listeners) {
				// The room id is passed again as the room name, where the SDK passes the room's
				// own name.
				listener.onMemberExited(roomId, roomId, user);
			}
		}
	}

	List<String> members(String roomId) {
		Set<String> members = rooms.get(roomId);
		if (members == null) {
			return new ArrayList<>();
		}
		synchronized (members) {
			return new ArrayList<>(members);
		}
	}

	public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
		listeners.remove(listener);
	}
}
