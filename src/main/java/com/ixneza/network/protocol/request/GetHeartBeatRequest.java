/*
 * Holds the enterprise id and the timestamp sent when asking for a recruiter's heart-beat list of
 * job seekers. Both are strings, set by the constructor and changeable through setters with no
 * checks.
 */
package com.ixneza.network.protocol.request;

/**
 * 获取招聘者对求职者的心动列表
 */
public class GetHeartBeatRequest {
	/**
	 * 企业id
	 */
	private String euserid;
	/**
	 * 时间戳
	 */
	private String marktime;

	/**
	 * 获取招聘者对求职者的心动列表
	 * @param euserid 企业ID
	 * @param marktime 时间戳
	 */
	public GetHeartBeatRequest(String euserid, String marktime) {
		super();
		this.euserid = euserid;
		this.marktime = marktime;
	}

	public String getEuserid() {
		return euserid;
	}

	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	
	
}
