/*
 * Holds a page of interview appraisals as parsed by gson: a list of InterviewAppraise items, a
 * count and a marktime string, on top of the BaseResponse fields.
 */
package com.ixneza.network.protocol.dao;

import com.ixneza.network.protocol.response.BaseResponse;
import com.ixneza.network.protocol.response.InterviewAppraise;

import java.util.List;

public class GetInterviewAppraiseResponse extends BaseResponse {
	
	/**
	 * Plain bean. gson fills these fields by reflection and the accessors add no checks, so list
	 * is null when the reply omits it.
	 */
	private String marktime;
	private int num;
	private List<InterviewAppraise> list;
	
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
	public List<InterviewAppraise> getList() {
		return list;
	}
	public void setList(List<InterviewAppraise> list) {
		this.list = list;
	}
}
