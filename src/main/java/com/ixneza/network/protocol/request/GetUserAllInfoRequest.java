/*
 * Sends only id, unlike GetUserSimpleInfoRequest, which sends userid.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetUserAllInfoRequest {
	private String id;

	public GetUserAllInfoRequest(String id) {
		this.id = id;
	}
}
