/*
 * Adds only an int result and a videourl string to BaseResponse; result is 0 until set.
 */
package com.ixneza.protocol.response;

public class GetinterviewInfoResponse extends BaseResponse {

	private int result;
	private String videourl;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

}
