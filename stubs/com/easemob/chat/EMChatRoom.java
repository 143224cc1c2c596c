// Stand-in for the Easemob chat SDK 2.x chat room (in-process chat, no network).
package com.easemob.chat;

public class EMChatRoom {
	private final String id;

	EMChatRoom(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * This stub returns the id, not a separate room name.
	 */
	public String getName() {
		return id;
	}
}
