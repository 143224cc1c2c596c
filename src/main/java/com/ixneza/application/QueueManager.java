/*
 * Keeps two in-memory lists of chat SDK messages in one shared instance: command messages, which
 * are pushed and then taken back oldest-first, and ordinary messages, which are pushed and read
 * through the live list returned by getMsglist.
 */
package com.ixneza.application;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class QueueManager {
	private static final String TAG = "QueueManger";
	private static QueueManager sInstance = null;
	private List<EMMessage> cmdlist = new ArrayList<EMMessage>();
	private List<EMMessage> msgList = new ArrayList<EMMessage>();

	public static QueueManager getInstance() {
		if (sInstance == null) {
			sInstance = new QueueManager();
		}
		return sInstance;
	}

	public void pushCmdMessage(EMMessage message) {
		if (cmdlist != null) {
			cmdlist.add(message);
		}
	}

	public void pushMsgMessage(EMMessage message) {
		if (msgList != null) {
			msgList.add(message);
		}
	}
	/**
	 * Returns the oldest command message and removes it, or null when the list is empty.
	 */
	public EMMessage popCmdMessage() {
		EMMessage message = null;
		if (cmdlist != null && cmdlist.size() > 0) {
			message = cmdlist.get(0);
			cmdlist.remove(0);
		}
		return message;
	}
	
	public List<EMMessage> getCmdlist(){
		return cmdlist;
	}
	
	public List<EMMessage> getMsglist(){
		return msgList;
	}

	public void clearCmdMessage() {
		if (cmdlist != null) {
			cmdlist.clear();
		}
	}

	public void clearMsgMessage() {
		if (msgList != null) {
			msgList.clear();
		}
	}
}
