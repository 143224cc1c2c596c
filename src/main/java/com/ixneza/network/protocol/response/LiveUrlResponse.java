/*
 * Carries only url, a string that stays null unless the body holds it.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class LiveUrlResponse extends BaseResponse {
	private String url;

	public String getUrl() {
		return url;
	}
}
