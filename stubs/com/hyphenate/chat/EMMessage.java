// Stand-in for the Hyphenate chat SDK 3.x message (in-process chat, no network).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
	public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

	public enum ChatType {Chat, GroupChat, ChatRoom}

	public enum Direct {SEND, RECEIVE}

	public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

	String msgId = UUID.randomUUID().toString();
	long msgTime = System.currentTimeMillis();
	Type type;
	ChatType chatType = ChatType.Chat;
	Direct direct;
	Status status = Status.CREATE;
	String from;
	String to;
	EMMessageBody body;
	boolean unread;
	final Map<String, Object> attributes = new HashMap<>();
	EMCallBack statusCallback;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMClient.getInstance().getCurrentUser();
		return message;
	}

	/**
	 * A received message here is this in-process copy, marked unread and SUCCESS, which shares the
	 * sender's body object; the SDK instead builds received messages from what its server
	 * delivers.
	 */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.chatType = chatType;
		copy.status = Status.SUCCESS;
		copy.from = from;
		copy.to = to;
		copy.body = body;
		copy.unread = true;
		copy.attributes.putAll(attributes);
		return copy;
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public EMMessageBody getBody() {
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

	public Direct direct() {
		return direct;
	}

	public Status status() {
		return status;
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

	public void setTo(String to) {
		this.to = to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key) throws HyphenateException {
		Object value = attributes.get(key);
		if (!(value instanceof String)) {
			throw new HyphenateException("attribute " + key + " not found");
		}
		return (String) value;
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public int getIntAttribute(String key, int defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.statusCallback = callback;
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
	}
}
