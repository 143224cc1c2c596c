/*
 * Holds a single liveid key, set once at construction and never changed.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetLiveUrlRequest {
	private String liveid;

	public GetLiveUrlRequest(String liveid) {
		this.liveid = liveid;
	}
}
