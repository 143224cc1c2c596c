/*
 * Single-field request body: the constructor fixes id and Gson sends it under that key.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetLiveUrlRequest {
	private String id;

	public GetLiveUrlRequest(String id) {
		this.id = id;
	}
}
