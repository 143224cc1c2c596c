/*
 * Pairs an euserid with an int type. Both are set in the constructor and may be replaced through
 * setters, and type accepts any int value.
 */
package com.ixneza.protocol.request;

/**
 * 获取简历列表
 *
 */
public class GetApplicantListRequest {
	
	private String euserid;
	private int type;
	

	public GetApplicantListRequest(String euserid, int type) {

		this.euserid = euserid;
		this.type = type;
	}

	public String getEuserid() {
		return euserid;
	}


	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	

}
