/*
 * Holds one page of discovered show items with the page's largest timestamp, marktime, and the
 * number queried, num.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GetShowListItem;

import java.util.ArrayList;

/**
 * 获取发现工友返回
 * 
 */
public class DiscoveryShowListResponse extends BaseResponse {

	private String marktime;//String 时间截的最大值
	private int num;//Int 查询数量
	/**
	 * The list may be null if it was never set, so check it before iterating.
	 */
	private ArrayList<GetShowListItem> list;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public ArrayList<GetShowListItem> getList() {
		return list;
	}
	public void setList(ArrayList<GetShowListItem> list) {
		this.list = list;
	}
	
	
}
