/*
 * Serializable description of one uploaded picture or video: its type code, upload id, first-frame
 * thumbnail, duration and URL, plus a separate integer idmain. All fields are plain and mutable
 * through setters.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * 获取图片、视频
 *
 */
@SuppressWarnings("serial")
public class EnterpriseImage implements Serializable {
	private int type;
	private String id;
	private String videothumb;
	/**
	 * Duration is stored as an int; this class fixes no unit for it.
	 */
	private int videotrack;
	private String url;
	
	/**
	 * 上传idTable的
	 */
	private int idmain;
	
	/**
	 * The empty constructor leaves type, videotrack and idmain at 0 and the strings null.
	 */
	public EnterpriseImage() { }
	
	/**
	 * 获取图片、视频
	 * @param type 类型
	 * @param id 上传文件接口返回的id
	 * @param videothumb 视频第一帧
	 * @param videotrack 视频时长
	 * @param url 视频图片URL
	 */
	public EnterpriseImage(int type, String id, String videothumb,
			int videotrack, String url) {
		// The five-argument constructor does not set idmain, so it stays 0 until setIdmain is
		// called.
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
