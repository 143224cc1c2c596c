/*
 * Carries only snum, an int that reads 0 when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetLiveVisitSnumResponse extends BaseResponse {
	private int snum;

	public int getSnum() {
		return snum;
	}
}
