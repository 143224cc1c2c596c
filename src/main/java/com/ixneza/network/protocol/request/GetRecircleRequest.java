/*
 * Carries userid, city, num and marktime; city comes before num in the constructor, and only num
 * is an int.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetRecircleRequest {
	private String userid;
	private String city;
	private int num;
	private String marktime;

	public GetRecircleRequest(String userid, String city, int num, String marktime) {
		this.userid = userid;
		this.city = city;
		this.num = num;
		this.marktime = marktime;
	}
}
