/*
 * Information record read through getters. Only disnum and browsenum have setters, so they are the
 * only fields this class lets callers change after creation.
 */
package com.ixneza.classes;

import java.util.ArrayList;

/**
 * 资讯信息实体类
 * 
 */
public class InformationItem {
	/**
	 * 是否置顶，0：否，1：是
	 */
	private int istop;
	private String informationid;//资讯id
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 图片地址
	 */
	private String titleimg;
	/**
	 * 作者
	 */
	private String username;
	/**
	 * 浏览次数
	 */
	private int browsenum;
	/**
	 * 讨论人数
	 */
	private int disnum;
	/**
	 * 发布日期
	 */
	private String releasedate;
	/**
	 * 广告
	 */
	private ArrayList<BannerItem> bannerlist;
	/***
	 * 是否是首页广告
	 */
	private int isbanner;
	
	/**
	 * Has no field comment; getType returns it unchanged, and it defaults to 0.
	 */
	private int type;
	/**
	 * 内容
	 */
	private String origin;
	
	public int getIstop() {
		return istop;
	}
	/**
	 * Returns the stored list itself rather than a copy, so an add or remove by a caller changes
	 * this item. It is null if the list was never assigned.
	 */
	public ArrayList<BannerItem> getBannerlist() {
		return bannerlist;
	}
	public String getInformationid() {
		return informationid;
	}
	public String getUsername() {
		return username;
	}
	public String getTitle() {
		return title;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public String getTitleimg() {
		return titleimg;
	}
	public String getOrigin() {
		return origin;
	}
	public int getDisnum() {
		return disnum;
	}
	/**
	 * @param disnum the disnum to set
	 */
	public void setDisnum(int disnum) {
		this.disnum = disnum;
	}
	/**
	 * @param browsenum the browsenum to set
	 */
	public void setBrowsenum(int browsenum) {
		this.browsenum = browsenum;
	}
	public int getBrowsenum() {
		return browsenum;
	}
	public int getType() {
		return type;
	}
	/**
	 * This field and istop are int flags that read 0 until set; the field comments give 1 as the
	 * "yes" value.
	 */
	public int getIsbanner() {
		return isbanner;
	}
}
