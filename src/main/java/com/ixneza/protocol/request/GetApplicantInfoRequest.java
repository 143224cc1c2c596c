/*
 * Holds the euserid and eaid pair for a single lookup. The constructor routes both through the
 * public setters, which assign directly, and no null check is made.
 */
package com.ixneza.protocol.request;

/**
 * 获取应聘信息，查看申请人情况
 */
public class GetApplicantInfoRequest{

	private String euserid;
	private String eaid;
	
	
	/**
	 * @param euserid
	 * @param eaid
	 */
	public GetApplicantInfoRequest(String euserid, String eaid) {

		this.setEuserid(euserid);
		this.setEaid(eaid);
	}


	public String getEuserid() {
		return euserid;
	}


	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}


	public String getEaid() {
		return eaid;
	}


	public void setEaid(String eaid) {
		this.eaid = eaid;
	}

}
