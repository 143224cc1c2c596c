/*
 * Holds a marktime string and a list of GetCollectionItem entries for the saved recruiter list.
 * Both stay null until their setters run.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 获取收藏招聘者列表
 */
public class GetCollectionResponse extends BaseResponse {
	private String marktime;
	private ArrayList<GetCollectionItem> list;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public ArrayList<GetCollectionItem> getList() {
		return list;
	}
	public void setList(ArrayList<GetCollectionItem> list) {
		this.list = list;
	}
	
}
