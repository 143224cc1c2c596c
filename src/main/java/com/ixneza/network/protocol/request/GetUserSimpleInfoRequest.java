/*
 * Sends only userid, so the JSON object has a single key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetUserSimpleInfoRequest {
	private String userid;

	public GetUserSimpleInfoRequest(String userid) {
		this.userid = userid;
	}
}
