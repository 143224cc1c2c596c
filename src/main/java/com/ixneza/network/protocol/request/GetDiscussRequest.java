/*
 * Sends the key limit, not num as the similar list requests here do, with userid and marktime
 * alongside.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetDiscussRequest {
	private String userid;
	private int limit;
	private String marktime;

	public GetDiscussRequest(String userid, int limit, String marktime) {
		this.userid = userid;
		this.limit = limit;
		this.marktime = marktime;
	}
}
