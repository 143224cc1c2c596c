/*
 * Wraps the single userid value, so the JSON object has just that one key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetCompanyinfoRequest {
	private String userid;

	public GetCompanyinfoRequest(String userid) {
		this.userid = userid;
	}
}
