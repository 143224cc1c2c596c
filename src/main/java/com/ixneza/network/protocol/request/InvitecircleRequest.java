package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class InvitecircleRequest {
	private String id;
	private String uid;

	public InvitecircleRequest(String id, String uid) {
		this.id = id;
		this.uid = uid;
	}
}
