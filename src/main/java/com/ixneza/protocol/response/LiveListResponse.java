/*
 * Adds a marktime string and a list of LiveList entries, imported from
 * com.ixneza.network.protocol.response, to BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.LiveList;
import java.util.ArrayList;

public class LiveListResponse extends BaseResponse {

	private String marktime;
	private ArrayList<LiveList> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<LiveList> getList() {
		return list;
	}

	/**
	 * Keeps the passed list itself; no copy is made.
	 */
	public void setList(ArrayList<LiveList> list) {
		this.list = list;
	}

}
