// Stand-in for the Hyphenate chat SDK 3.x group manager (in-process chat, no network).
package com.hyphenate.chat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
	final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

	public EMGroup getGroup(String groupId) {
		return groupId == null ? null : groups.get(groupId);
	}

	List<String> members(String groupId) {
		EMGroup group = getGroup(groupId);
		return group == null ? java.util.Collections.<String>emptyList() : group.getMembers();
	}
}
