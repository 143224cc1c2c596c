/*
 * Adds two int results, audiencenum and videotrack, to BaseResponse; both read 0 when never set.
 */
package com.ixneza.protocol.response;

public class CloseStreamResponse extends BaseResponse {
	private int audiencenum;
	private int videotrack;

	public int getAudiencenum() {
		return audiencenum;
	}

	public void setAudiencenum(int audiencenum) {
		this.audiencenum = audiencenum;
	}

	public int getVideotrack() {
		return videotrack;
	}

	public void setVideotrack(int videotrack) {
		this.videotrack = videotrack;
	}
}
