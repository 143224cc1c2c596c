/*
 * Same three fields as GetRecircleResponse, a GrouplistItem list, a num and a marktime, added to
 * BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GrouplistItem;

import java.util.ArrayList;

public class GetcircleResponse extends BaseResponse {

	private ArrayList<GrouplistItem> list;
	/**
	 * Not derived from the list, so it can differ from list.size(); 0 until set.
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
