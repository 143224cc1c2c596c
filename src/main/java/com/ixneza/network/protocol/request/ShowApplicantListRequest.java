/*
 * Carries userid, jobinfoid, an int type, city, an int page and lastmarktime; it sends page and
 * lastmarktime where the other list requests send num and marktime.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class ShowApplicantListRequest {
	private String userid;
	private String jobinfoid;
	private int type;
	private String city;
	private int page;
	private String lastmarktime;

	public ShowApplicantListRequest(String userid, String jobinfoid, int type, String city, int page, String lastmarktime) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
		this.type = type;
		this.city = city;
		this.page = page;
		this.lastmarktime = lastmarktime;
	}
}
