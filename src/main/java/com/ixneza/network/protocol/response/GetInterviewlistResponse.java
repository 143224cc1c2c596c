/*
 * Holds one page of Interviewlive entries with a count and a marktime string. The list is typed as
 * List rather than ArrayList, so any List implementation can be set.
 */
package com.ixneza.network.protocol.response;

import java.util.List;

/**
 * 获取企业直播列表（采用上拉加载） 
 *
 */
public class GetInterviewlistResponse extends BaseResponse {
	private int num;
	private String marktime;
	private List<Interviewlive> list;	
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
	public List<Interviewlive> getList() {
		return list;
	}
	public void setList(List<Interviewlive> list) {
		this.list = list;
	}
	
	
}
