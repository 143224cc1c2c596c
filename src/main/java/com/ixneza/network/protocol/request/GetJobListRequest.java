/*
 * Carries userid, an int type, city, num and marktime; type and num are both ints, so passing them
 * in swapped places still compiles.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetJobListRequest {
	private String userid;
	private int type;
	private String city;
	private int num;
	private String marktime;

	public GetJobListRequest(String userid, int type, String city, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.city = city;
		this.num = num;
		this.marktime = marktime;
	}
}
