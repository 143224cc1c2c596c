/*
 * Response type that adds a status string and a list of JoblistItem entries to whatever
 * BaseResponse carries.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.JoblistItem;

import java.util.ArrayList;

public class GetPublishJobsResponse extends BaseResponse {

	private String statusparam;

	private ArrayList<JoblistItem> list;

	public ArrayList<JoblistItem> getList() {
		return list;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getList.
	 */
	public void setList(ArrayList<JoblistItem> list) {
		this.list = list;
	}

	public String getStatusparam() {
		return statusparam;
	}

	public void setStatusparam(String statusparam) {
		this.statusparam = statusparam;
	}
}
