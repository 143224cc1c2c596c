/*
 * Holds only userid, set once, so the resulting JSON object carries that single key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetDiscoveryMsgRequest {
	private String userid;

	public GetDiscoveryMsgRequest(String userid) {
		this.userid = userid;
	}
}
