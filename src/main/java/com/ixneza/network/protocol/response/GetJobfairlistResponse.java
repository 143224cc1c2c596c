package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.JobFairItem;

import java.util.ArrayList;

/**
 * 获取招聘会列表（采用上拉加载） 
 *
 */
public class GetJobfairlistResponse extends BaseResponse {
	private String marktime;
	/**
	 * Uses JobFairItem from the request package, not com.ixneza.classes.JobfairItem; the names
	 * differ only in case.
	 */
	private ArrayList<JobFairItem> list;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public ArrayList<JobFairItem> getList() {
		return list;
	}
	public void setList(ArrayList<JobFairItem> list) {
		this.list = list;
	}
	

}
