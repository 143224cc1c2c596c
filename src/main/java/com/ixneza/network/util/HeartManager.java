/*
 * Keeps two lists in one process-wide instance, reached only through getInstance: EApplicant
 * records kept unique by getEaid, and GetShowListItem records matched by getId whose upload state
 * can be updated and filtered. Callers add, update and query both lists through this object.
 */
package com.ixneza.network.util;

import com.ixneza.network.protocol.response.EApplicant;
import com.ixneza.classes.GetShowListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:申评心跳请求状态管理类
 */
public class HeartManager {
	private ArrayList<EApplicant> heartList = new ArrayList<EApplicant>();
	private List<GetShowListItem> showList = new ArrayList<GetShowListItem>();
	private static HeartManager sInstance = null;

	/**
	 * Creates the shared instance on first call and returns that same object afterwards.
	 */
	public static HeartManager getInstance() {
		if (sInstance == null) {
			sInstance = new HeartManager();
		}
		return sInstance;
	}

	/**
	 * Skips an item whose id is already present, so the existing entry keeps its state.
	 */
	public void addShowItem(GetShowListItem item) {
		if (!isContinueShow(item)) {
			showList.add(item);
		}
	}

	public void removeShowItem(String mid) {
		for (int i = 0; i < showList.size(); i++) {
			if (showList.get(i).getId().equals(mid)) {
				showList.remove(i);
			}
		}

	}

	/**
	 * Changes every item with that id, not just the first one found.
	 */
	public void updateShowState(String mid, int state) {
		for (GetShowListItem item : showList) {
			if (item.getId().equals(mid)) {
				item.setUploadState(state);
			}
		}

	}

	private boolean isContinueShow(GetShowListItem item) {
		for (int i = 0; i < showList.size(); i++) {

			String mid = showList.get(i).getId();
			if (mid.equals(item.getId())) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Replaces the first entry with an equal eaid in place, keeping its position, or appends
	 * otherwise; the result is true on both paths.
	 */
	public boolean add(EApplicant info) {
		int size = heartList.size();
		for (int index = 0; index < size; index++) {
			if (heartList.get(index).getEaid().equals(info.getEaid())) {
				heartList.set(index, info);
				return true;
			}
		}
		heartList.add(info);
		return true;
	}

	public void addList(ArrayList<EApplicant> mList) {
		for (EApplicant heart : mList) {
			add(heart);
		}
	}

	/**
	 * Writes the type onto each passed object before storing it, so callers see the change on
	 * their own objects.
	 */
	public void addList(ArrayList<EApplicant> mList, int type) {
		for (EApplicant heart : mList) {
			heart.setType(type);
			add(heart);
		}
	}

	/**
	 * Hands out the live list, so changes by the caller alter this manager's state.
	 */
	public ArrayList<EApplicant> getHeartLists() {
		return heartList;
	}

	/**
	 * Empties only heartList; showList is left untouched.
	 */
	public void clear() {
		heartList.clear();
	}

	public List<GetShowListItem> getShowList() {
		return showList;
	}

	public void setShowList(List<GetShowListItem> showList) {
		this.showList = showList;
	}

	/**
	 * Builds a new list of the items whose upload state equals -1, so the caller may change it
	 * freely.
	 */
	public List<GetShowListItem> getErrorList() {
		List<GetShowListItem> mList = new ArrayList<GetShowListItem>();
		for (GetShowListItem item : showList) {
			if (item.getUploadState() == -1) {
				mList.add(item);
			}
		}
		return mList;
	}

	/**
	 * 根据id获取信息
	 */
	public GetShowListItem getShowListItem(String mid){
		// Returns the first item whose id matches, or null when none does.
		for (GetShowListItem item : showList) {
			if (item.getId().equals(mid)) {
				return item;
			}
		}
		return null;
	}
}
