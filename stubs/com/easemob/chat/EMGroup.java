// Stand-in for the Easemob chat SDK 2.x group (in-process chat, no network).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	final String groupId;
	final String groupName;
	final String description;
	final String owner;
	final List<String> members = new ArrayList<>();

	EMGroup(String groupId, String groupName, String description, String owner) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.description = description;
		this.owner = owner;
		members.add(owner);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<>(members);
	}
}
