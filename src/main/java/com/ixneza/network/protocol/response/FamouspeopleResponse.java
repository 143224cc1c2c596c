package com.ixneza.network.protocol.response;

import com.ixneza.classes.JobfairItem;

import java.util.ArrayList;

/**
 * 获取大咖列表（采用上拉加载） 
 */
public class FamouspeopleResponse extends BaseResponse {
	/**
	 * Items are com.ixneza.classes.JobfairItem, not the request-package JobFairItem; list is null
	 * until set.
	 */
	private String marktime;
	private ArrayList<JobfairItem> list;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public ArrayList<JobfairItem> getList() {
		return list;
	}
	public void setList(ArrayList<JobfairItem> list) {
		this.list = list;
	}
	
}
