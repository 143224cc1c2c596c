/*
 * Request body with the same two string fields, euserid and eaid, as GetApplicantInfoRequest, set
 * by the constructor.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetAppraiseRequest
 */
public class GetAppraiseRequest {
	private String euserid;
	private String eaid;
	
	public GetAppraiseRequest(String euserid,String eaid) {
		this.euserid = euserid;
		this.eaid = eaid;
	}
	

}
