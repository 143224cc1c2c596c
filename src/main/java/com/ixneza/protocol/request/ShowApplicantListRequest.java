/*
 * Request body naming userid, jobinfoid, a type number and city, with num and marktime alongside.
 * Every field is set once in the constructor and written by Gson under its name.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class ShowApplicantListRequest {
	private String userid;
	private String jobinfoid;
	private int type;
	private String city;
	private int num;
	private String marktime;

	public ShowApplicantListRequest(String userid, String jobinfoid, int type, String city, int num, String marktime) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
		this.type = type;
		this.city = city;
		this.num = num;
		this.marktime = marktime;
	}
}
