/*
 * Request body pairing a phonenum with an id; both are fixed by the constructor and have no
 * setters.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class NocirclespeopleRequest {
	private String phonenum;
	private String id;

	public NocirclespeopleRequest(String phonenum, String id) {
		this.phonenum = phonenum;
		this.id = id;
	}
}
