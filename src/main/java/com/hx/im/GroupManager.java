/*
 * Thin static wrappers over the older SDK's group manager singleton. Each passes its arguments
 * straight through and lets EaseMobException reach the caller.
 */
package com.hx.im;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Chat group calls of the circle screens; each blocks, so call it off the main thread.
 */
public class GroupManager {

	/** Creates a public group that anyone may join, owned by the current user; returns its id. */
	public static String createPublicGroup(String groupName) throws EaseMobException {
		// The name is passed twice, as name and description, with an empty member array, so the
		// creator starts as the only member.
		return EMGroupManager.getInstance().createPublicGroup(groupName, groupName, new String[0], false).getGroupId();
	}

	public static EMGroup getGroupInfo(String groupId) throws EaseMobException {
		// Asks the server each time rather than reading a local copy, so it blocks on the network.
		return EMGroupManager.getInstance().getGroupFromServer(groupId);
	}

	public static void addUsersToGroup(String groupId, String[] members) throws EaseMobException {
		EMGroupManager.getInstance().addUsersToGroup(groupId, members);
	}

	public static void joinGroup(String groupId) throws EaseMobException {
		EMGroupManager.getInstance().joinGroup(groupId);
	}

	public static void exitFromGroup(String groupId) throws EaseMobException {
		EMGroupManager.getInstance().exitFromGroup(groupId);
	}

	public static void exitAndDeleteGroup(String groupId) throws EaseMobException {
		EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
	}
}
