/*
 * Carries the vid string returned for the request, and setVid lets a caller replace it after
 * parsing.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class AddvideoresumeResponse extends BaseResponse {
	private String vid;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
