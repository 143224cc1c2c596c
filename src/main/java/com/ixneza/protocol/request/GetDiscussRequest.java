/*
 * Body of a userid, an int num and a marktime string, each sent under its field name as the key.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetDiscussRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetDiscussRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
