/*
 * The str_ prefix is part of each field name and so part of each JSON key; renaming a field
 * changes what the server receives.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetEnterprisePageRequest {
	private String str_createuserid;
	private String str_userid;
	private String str_companyid;

	public GetEnterprisePageRequest(String str_createuserid, String str_userid, String str_companyid) {
		this.str_createuserid = str_createuserid;
		this.str_userid = str_userid;
		this.str_companyid = str_companyid;
	}
}
