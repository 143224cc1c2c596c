/*
 * Holds a JoblistItem list and a statusparam string, each with a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.JoblistItem;

import java.util.ArrayList;

public class GetPublishJobsResponse extends BaseResponse {
	
	/**
	 * Kept as an unparsed String; nothing here interprets or validates it.
	 */
	private String statusparam;
	public String getStatusparam() {
		return statusparam;
	}

	public void setStatusparam(String statusparam) {
		this.statusparam = statusparam;
	}

	private ArrayList<JoblistItem> list;

	public ArrayList<JoblistItem> getList() {
		return list;
	}

	public void setList(ArrayList<JoblistItem> list) {
		this.list = list;
	}
}
