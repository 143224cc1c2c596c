/*
 * Carries only state, an int that reads 0 when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetCompanyTalResponse extends BaseResponse {
	private int state;

	public int getState() {
		return state;
	}
}
