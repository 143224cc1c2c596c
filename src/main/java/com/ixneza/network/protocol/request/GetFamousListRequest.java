/*
 * Uses the same three ids as GetEnterprisePageRequest but without the str_ prefix, adding limit
 * and marktime; because keys follow field names, the two classes send differently named keys.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetFamousListRequest {
	private String createuserid;
	private String userid;
	private String companyid;
	private int limit;
	private String marktime;

	public GetFamousListRequest(String createuserid, String userid, String companyid, int limit, String marktime) {
		this.createuserid = createuserid;
		this.userid = userid;
		this.companyid = companyid;
		this.limit = limit;
		this.marktime = marktime;
	}
}
