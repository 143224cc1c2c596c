/*
 * Request body with just one id, set by the constructor and sent under the id key.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class OLoginRequest {
	private String id;

	public OLoginRequest(String id) {
		this.id = id;
	}
}
