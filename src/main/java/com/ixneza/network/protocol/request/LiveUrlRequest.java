/*
 * Holds one id key, unlike GetLiveUrlRequest, which sends liveid.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class LiveUrlRequest {
	private String id;

	public LiveUrlRequest(String id) {
		this.id = id;
	}
}
