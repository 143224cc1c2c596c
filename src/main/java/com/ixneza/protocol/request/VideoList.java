/*
 * Plain holder for a video's videoid, videotrack and url, filled only through setters; a new
 * instance has null strings and a track of 0.
 */
package com.ixneza.protocol.request;

public class VideoList {
	private String videoid;
	private int videotrack;
	private String url;

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public int getVideotrack() {
		return videotrack;
	}

	public void setVideotrack(int videotrack) {
		this.videotrack = videotrack;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
