/*
 * Pairs id with the int othertype, both set once at construction.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class OLoginRequest {
	private String id;
	private int othertype;

	public OLoginRequest(String id, int othertype) {
		this.id = id;
		this.othertype = othertype;
	}
}
