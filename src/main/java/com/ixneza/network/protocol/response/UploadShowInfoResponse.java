/*
 * Carries the reply's mid string; setMid can overwrite it, and no getter exists here.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class UploadShowInfoResponse extends BaseResponse {
	private String mid;

	public void setMid(String mid) {
		this.mid = mid;
	}
}
