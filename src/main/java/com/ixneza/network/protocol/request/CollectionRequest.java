/*
 * Carries userid, id and two int codes, qtype and type; both ints sit side by side in the
 * constructor, so argument order matters.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class CollectionRequest {
	private String userid;
	private String id;
	private int qtype;
	private int type;

	public CollectionRequest(String userid, String id, int qtype, int type) {
		this.userid = userid;
		this.id = id;
		this.qtype = qtype;
		this.type = type;
	}
}
