/*
 * Request body of nine values fixed once by the constructor and written by Gson under the field
 * names. The five ints have no null, so a value left at 0 is still sent as 0.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetMainlistRequest {
	private String userid;
	private int type;
	private int rtype;
	private int jobfaridtype;
	private int num;
	private String marktime;
	private String city;
	private String keyword;
	private int status;

	public GetMainlistRequest(String userid, int type, int rtype, int jobfaridtype, int num, String marktime, String city, String keyword, int status) {
		this.userid = userid;
		this.type = type;
		this.rtype = rtype;
		this.jobfaridtype = jobfaridtype;
		this.num = num;
		this.marktime = marktime;
		this.city = city;
		this.keyword = keyword;
		this.status = status;
	}
}
