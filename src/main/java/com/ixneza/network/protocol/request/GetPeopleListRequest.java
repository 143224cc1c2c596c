/*
 * Holds only phonenum, so the JSON object has that one key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetPeopleListRequest {
	private String phonenum;

	public GetPeopleListRequest(String phonenum) {
		this.phonenum = phonenum;
	}
}
