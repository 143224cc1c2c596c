// Stand-in for the Easemob chat SDK 2.x group manager: groups live in process (no network).
package com.easemob.chat;

import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();
	private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	private static String user() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("User is not logged in");
		}
		return user;
	}

	private EMGroup require(String groupId) throws EaseMobException {
		EMGroup group = groupId == null ? null : groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group " + groupId + " does not exist");
		}
		return group;
	}

	public List<EMGroup> getAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> mine = new ArrayList<>();
		for (EMGroup group : groups.values()) {
			if (user != null && group.getMembers().contains(user)) {
				mine.add(group);
			}
		}
		return mine;
	}

	/**
	 * This does nothing in the stub, unlike the SDK, which loads the stored groups from its local
	 * database into memory.
	 */
	public void loadAllGroups() {
	}

	/**
	 * The callback runs at once on the calling thread here, rather than later on the SDK's own
	 * worker thread.
	 */
	public void asyncGetGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			callback.onError(-1, "User is not logged in");
		} else {
			callback.onSuccess(getAllGroups());
		}
	}

	public EMGroup getGroup(String groupId) {
		return groupId == null ? null : groups.get(groupId);
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return require(groupId);
	}

	/**
	 * The needApprovalRequired argument is ignored in this stub.
	 */
	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired)
			throws EaseMobException {
		EMGroup group = new EMGroup(UUID.randomUUID().toString().replace("-", "").substring(0, 13), groupName, desc, user());
		if (members != null) {
			for (String member : members) {
				if (!group.members.contains(member)) {
					group.members.add(member);
				}
			}
		}
		groups.put(group.groupId, group);
		return group;
	}

	public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
		EMGroup group = require(groupId);
		synchronized (group) {
			for (String member : Arrays.asList(newMembers)) {
				if (!group.members.contains(member)) {
					group.members.add(member);
				}
			}
		}
	}

	public void joinGroup(String groupId) throws EaseMobException {
		String user = user();
		EMGroup group = require(groupId);
		synchronized (group) {
			if (!group.members.contains(user)) {
				group.members.add(user);
			}
		}
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		String user = user();
		EMGroup group = require(groupId);
		synchronized (group) {
			group.members.remove(user);
		}
	}

	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		String user = user();
		EMGroup group = require(groupId);
		if (!user.equals(group.owner)) {
			throw new EaseMobException("only the owner can delete group " + groupId);
		}
		groups.remove(groupId);
	}

	List<String> members(String groupId) {
		EMGroup group = getGroup(groupId);
		return group == null ? new ArrayList<String>() : group.getMembers();
	}
}
