/*
 * Holds the heart-beat list as EApplicant entries with a marktime string. Both fields are null
 * until set through setList and setMarktime.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 获取招聘者对求职者的心动列表
 *
 */
public class GetHeartBeatResponse extends BaseResponse{
	
	private ArrayList<EApplicant> list;
	/**
	 * 时间戳
	 */
	private String marktime;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public ArrayList<EApplicant> getList() {
		return list;
	}
	public void setList(ArrayList<EApplicant> list) {
		this.list = list;
	}
}
