/*
 * Takes jobfairid first, then id and userid; all three are Strings, so the compiler can't catch a
 * reordered call.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetJobfairCompanyinfoRequest {
	private String jobfairid;
	private String id;
	private String userid;

	public GetJobfairCompanyinfoRequest(String jobfairid, String id, String userid) {
		this.jobfairid = jobfairid;
		this.id = id;
		this.userid = userid;
	}
}
