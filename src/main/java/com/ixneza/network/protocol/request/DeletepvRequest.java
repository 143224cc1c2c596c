/*
 * Holds the same two keys, userid and id, set once by the constructor and never changed.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class DeletepvRequest {
	private String userid;
	private String id;

	public DeletepvRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
