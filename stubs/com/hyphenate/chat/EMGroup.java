// Stand-in for the Hyphenate chat SDK 3.x group (in-process chat, no network).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	final String groupId;
	final String groupName;
	final String owner;
	final List<String> members = new ArrayList<>();

	EMGroup(String groupId, String groupName, String owner) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.owner = owner;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getOwner() {
		return owner;
	}

	public List<String> getMembers() {
		return new ArrayList<>(members);
	}
}
