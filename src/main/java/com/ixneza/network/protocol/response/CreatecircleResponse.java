/*
 * Returns the id string from the body, which stays null unless the body carried it.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class CreatecircleResponse extends BaseResponse {
	private String id;

	public String getId() {
		return id;
	}
}
