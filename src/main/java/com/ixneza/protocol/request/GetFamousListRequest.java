/*
 * Request body with three String ids, a num and a marktime; the constructor fixes all five and
 * Gson sends them under their field names.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetFamousListRequest {
	private String userid;
	private String id;
	private String companyid;
	private int num;
	private String marktime;

	public GetFamousListRequest(String userid, String id, String companyid, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.companyid = companyid;
		this.num = num;
		this.marktime = marktime;
	}
}
