// Stand-in for the Hyphenate chat SDK 3.x client: an in-process chat service (any user and password log in, no network).
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
	public static final int USER_NOT_LOGIN = 201;

	private static final EMClient INSTANCE = new EMClient();

	private final EMChatManager chatManager = new EMChatManager();
	private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMCallManager callManager = new EMCallManager();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	private volatile String currentUser;
	private Handler mainHandler;
	private EMOptions options = new EMOptions();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public void init(Context context, EMOptions options) {
		if (options != null) {
			this.options = options;
		}
	}

	/**
	 * Empty here; the SDK turns on its debug logging.
	 */
	public void setDebugMode(boolean debugMode) {
	}

	/**
	 * Any non-empty name logs in, with any password, and the callback runs at once on the caller's
	 * thread; the SDK checks the password with its server and answers asynchronously.
	 */
	public void login(String userName, String password, EMCallBack callback) {
		if (userName == null || userName.isEmpty()) {
			callback.onError(101, "invalid user name");
			return;
		}
		currentUser = userName;
		callback.onSuccess();
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
	}

	public int logout(boolean unbindToken) {
		String user = currentUser;
		if (user != null) {
			chatroomManager.leaveAll(user);
		}
		currentUser = null;
		return 0;
	}

	public boolean isLoggedInBefore() {
		return currentUser != null;
	}

	public boolean isConnected() {
		return currentUser != null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
			if (currentUser != null) {
				listener.onConnected();
			}
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMChatRoomManager chatroomManager() {
		return chatroomManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMCallManager callManager() {
		return callManager;
	}

	synchronized void post(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}
}
