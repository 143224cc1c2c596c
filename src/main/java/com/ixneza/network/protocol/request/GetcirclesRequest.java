/*
 * Carries userid, the int rtype, city, keyword, num and marktime; city and keyword are adjacent
 * Strings, so swapping them compiles and sends each value under the other's key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetcirclesRequest {
	private String userid;
	private int rtype;
	private String city;
	private String keyword;
	private int num;
	private String marktime;

	public GetcirclesRequest(String userid, int rtype, String city, String keyword, int num, String marktime) {
		this.userid = userid;
		this.rtype = rtype;
		this.city = city;
		this.keyword = keyword;
		this.num = num;
		this.marktime = marktime;
	}
}
