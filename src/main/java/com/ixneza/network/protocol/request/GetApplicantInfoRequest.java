/*
 * Request body carrying two strings, euserid and eaid, set by the constructor. The super() call
 * only reaches Object.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetApplicantInfoRequest
 */
public class GetApplicantInfoRequest {
	private String euserid;
	private String eaid;
	public GetApplicantInfoRequest(String euserid, String eaid) {
		super();
		this.euserid = euserid;
		this.eaid = eaid;
	}
	
}
