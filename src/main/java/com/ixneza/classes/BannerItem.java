/*
 * Banner entry with getters only and no setters or constructor, so its fields keep their defaults
 * unless filled by reflection.
 */
package com.ixneza.classes;

public class BannerItem {
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 视频链接地址
	 */
	private String videourl;
	/**
	 * 图片URL
	 */
	private String imgurl;
	/**
	 * 0:视频，1:图片，2:网页
	 */
	private int bannertype;
	/**
	 * 网页链接
	 */
	private String weburl;
	/**
	 * informationid
	 */
	private String informationid;
	public String getTitle() {
		return title;
	}
	public String getVideourl() {
		return videourl;
	}
	public String getImgurl() {
		return imgurl;
	}
	/**
	 * Returns 0 when the field was never set, which the field comment maps to video.
	 */
	public int getBannertype() {
		return bannertype;
	}
	public String getWeburl() {
		return weburl;
	}
	public String getInformationid() {
		return informationid;
	}
}
