/*
 * Describes one media entry through six fields: type, id, videothumb, videotrack, url and idmain.
 * It is Serializable and is filled either through the five-argument constructor or through
 * setters. The id is a String while idmain is an int, so they cannot be used in place of each
 * other.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class EnterpriseImage implements Serializable {
	private int type;
	private String id;
	private String videothumb;
	private int videotrack;
	private String url;
	private int idmain;

	public EnterpriseImage() {

	}

	/**
	 * Covers every field except idmain, which stays 0 until setIdmain is called.
	 */
	public EnterpriseImage(int type, String id, String videothumb,
			int videotrack, String url) {
		super();
		this.type = type;
		this.id = id;
		this.videothumb = videothumb;
		this.videotrack = videotrack;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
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

	public int getIdmain() {
		return idmain;
	}

	public void setIdmain(int idmain) {
		this.idmain = idmain;
	}
}
