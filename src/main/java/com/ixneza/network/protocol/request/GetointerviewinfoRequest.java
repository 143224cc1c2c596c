/*
 * Pairs userid with mid, the same key name that AppraiseRRequest and UploadShowInfoRequest use.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetointerviewinfoRequest {
	private String userid;
	private String mid;

	public GetointerviewinfoRequest(String userid, String mid) {
		this.userid = userid;
		this.mid = mid;
	}
}
