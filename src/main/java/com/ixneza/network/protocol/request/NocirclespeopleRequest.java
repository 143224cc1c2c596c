/*
 * Sends cirID with a capital ID; the key keeps that case because Gson uses the field name.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class NocirclespeopleRequest {
	private String phonenum;
	private String cirID;

	public NocirclespeopleRequest(String phonenum, String cirID) {
		this.phonenum = phonenum;
		this.cirID = cirID;
	}
}
