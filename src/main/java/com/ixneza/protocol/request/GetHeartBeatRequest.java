/*
 * Holds an euserid and a marktime string, both assigned directly in the constructor and readable
 * or replaceable through getters and setters. Neither value is parsed or checked.
 */
package com.ixneza.protocol.request;

/**
 * 心跳请求
 */
public class GetHeartBeatRequest{

	private String euserid;
	private String marktime;
	
	
	/**
	 * @param euserid
	 * @param marktime
	 */
	public GetHeartBeatRequest(String euserid, String marktime) {

		this.euserid=euserid;
		this.marktime=marktime;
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
