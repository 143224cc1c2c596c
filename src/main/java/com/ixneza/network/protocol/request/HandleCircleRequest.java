/*
 * Carries userid, id and an int type; all three are set once and cannot change.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class HandleCircleRequest {
	private String userid;
	private String id;
	private int type;

	public HandleCircleRequest(String userid, String id, int type) {
		this.userid = userid;
		this.id = id;
		this.type = type;
	}
}
