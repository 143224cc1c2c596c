/*
 * Adds a marktime string and a list of RoadShowItem entries to BaseResponse, with no count field.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.RoadShowItem;
import java.util.ArrayList;

public class GetRoadShowListResponse extends BaseResponse {

	private String marktime;
	private ArrayList<RoadShowItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<RoadShowItem> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list reference; no copy is taken.
	 */
	public void setList(ArrayList<RoadShowItem> list) {
		this.list = list;
	}

}
