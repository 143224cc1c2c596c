// Stand-in for the Hyphenate chat SDK 3.x chat room (in-process chat, no network).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	private final String id;
	private final List<String> members;

	EMChatRoom(String id, List<String> members) {
		this.id = id;
		this.members = new ArrayList<>(members);
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the id; the SDK returns the room's name.
	 */
	public String getName() {
		return id;
	}

	public List<String> getMemberList() {
		return members;
	}

	public int getMemberCount() {
		return members.size();
	}
}
