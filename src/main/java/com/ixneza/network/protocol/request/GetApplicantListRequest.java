/*
 * Request body pairing the euserid string with an int type. Both are fixed at construction and
 * have no accessors.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetApplicantListRequest
 */
public class GetApplicantListRequest {
	private String euserid;
	private int type;
	public GetApplicantListRequest(String euserid, int type) {
		super();
		this.euserid = euserid;
		this.type = type;
	}
	
}
