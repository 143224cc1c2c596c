package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys (the same keys as the other stack's twin:
 * the viewer, the page owner, the company).
 */
public class GetEnterprisePageRequest {
	private String userid;
	private String id;
	private String companyID;

	public GetEnterprisePageRequest(String str_createuserid, String str_userid, String str_companyid) {
		this.userid = str_createuserid;
		this.id = str_userid;
		this.companyID = str_companyid;
	}
}
