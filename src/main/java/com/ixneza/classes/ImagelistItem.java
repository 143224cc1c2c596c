/*
 * Mutable media entry pairing a url with a thumbnail and a type code. An unset type reads 0, which
 * the field comment treats as an invalid address.
 */
package com.ixneza.classes;

public class ImagelistItem {
	/***
	 * 图片链接
	 */
	private String url;
	/**
	 * 缩略图
	 */
	private String videothumb;
	/***
	 * 0:无效地址，1：图片，2;视频
	 */
	private int type;
	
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
