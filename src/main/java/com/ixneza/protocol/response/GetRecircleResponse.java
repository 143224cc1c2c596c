/*
 * Adds a list of GrouplistItem entries, an int count and a marktime string to BaseResponse, each
 * held as given.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GrouplistItem;

import java.util.ArrayList;

public class GetRecircleResponse extends BaseResponse {

	private ArrayList<GrouplistItem> list;
	/**
	 * Kept apart from the list, so nothing here keeps num equal to list.size(); it starts at 0.
	 */
	private int num;
	private String marktime;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<GrouplistItem> getList() {
		return list;
	}

	public void setList(ArrayList<GrouplistItem> list) {
		this.list = list;
	}
}
