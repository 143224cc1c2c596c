// Stand-in for the EaseUI library's group read-receipt ("ding") helper, kept in process.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EaseDingMessageHelper {
	public interface IAckUserUpdateListener {
		void onUpdate(List<String> list);
	}

	private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();
	private static final String KEY_DING = "EMConversationDingMsg";

	private final Map<String, List<String>> ackUsers = new ConcurrentHashMap<>();
	private final Map<String, IAckUserUpdateListener> listeners = new ConcurrentHashMap<>();

	public static EaseDingMessageHelper get() {
		return INSTANCE;
	}

	public boolean isDingMessage(EMMessage message) {
		return message != null && "1".equals(message.getStringAttribute(KEY_DING, ""));
	}

	/**
	 * Nothing here ever fills ackUsers, so this always gives null, unlike EaseUI, which records
	 * the users who acknowledged a ding message.
	 */
	public List<String> getAckUsers(EMMessage message) {
		List<String> users = message == null ? null : ackUsers.get(message.getMsgId());
		return users == null ? null : new ArrayList<>(users);
	}

	public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
		if (message == null) {
			return;
		}
		if (listener == null) {
			listeners.remove(message.getMsgId());
		} else {
			listeners.put(message.getMsgId(), listener);
		}
	}
}
