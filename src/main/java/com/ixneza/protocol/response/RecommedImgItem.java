/*
 * Mutable item with an int type and two strings, url and videothumb, each with its own getter and
 * setter.
 */
package com.ixneza.protocol.response;

public class RecommedImgItem {

	/**
	 * No range check; 0 until setType runs.
	 */
	private int type;
	private String url;

	private String videothumb;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
