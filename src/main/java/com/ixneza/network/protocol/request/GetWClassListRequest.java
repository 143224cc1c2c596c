/*
 * Holds userid, num and marktime, fixed at construction, with no setters to change them later.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetWClassListRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetWClassListRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
