/*
 * Sends the key actid, not id, alongside userid, because the field name fixes the JSON key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetJobfaridInfoRequest {
	private String userid;
	private String actid;

	public GetJobfaridInfoRequest(String userid, String actid) {
		this.userid = userid;
		this.actid = actid;
	}
}
