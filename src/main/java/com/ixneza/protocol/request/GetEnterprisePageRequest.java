/*
 * Body of userid, id and companyID; the key keeps its capital letters as companyID and is separate
 * from id.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetEnterprisePageRequest {
	private String userid;
	private String id;
	private String companyID;

	public GetEnterprisePageRequest(String userid, String id, String companyID) {
		this.userid = userid;
		this.id = id;
		this.companyID = companyID;
	}
}
