// Stand-in for the Easemob chat SDK 2.x message (in-process chat, no network).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only String values can be set here; the SDK also has setAttribute overloads for int, boolean and
 * JSON values.
 */
public class EMMessage {
	public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

	public enum ChatType {Chat, GroupChat, ChatRoom}

	public enum Direct {SEND, RECEIVE}

	public Direct direct;
	String msgId = UUID.randomUUID().toString();
	long msgTime = System.currentTimeMillis();
	Type type;
	ChatType chatType = ChatType.Chat;
	String from;
	String to;
	MessageBody body;
	boolean unread;
	final Map<String, Object> attributes = new HashMap<>();

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.chatType = chatType;
		copy.from = from;
		copy.to = to;
		copy.body = body;
		copy.unread = true;
		copy.attributes.putAll(attributes);
		return copy;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
	}
}
