/*
 * Mutable holder for one video entry: a videoid string, an int videotrack and a url, each with a
 * getter and a setter. There is no declared constructor, so all three start as null or 0 until
 * set.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: VideoList
 */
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
