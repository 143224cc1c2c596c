/*
 * Same shape as GetApplicantInfoRequest: an euserid and eaid pair, assigned in the constructor
 * through the setters and exposed with getters, with no checks on either.
 */
package com.ixneza.protocol.request;

public class GetAppraiseRequest {

	private String euserid;
	private String eaid;
	
	
	
	/**
	 * @param euserid
	 * @param eaid
	 */
	public GetAppraiseRequest(String euserid, String eaid) {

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
