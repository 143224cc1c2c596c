/*
 * Read-only row filled by Gson. Every field, pnum included, is a String, so counts and dates
 * arrive as text and must be parsed before any arithmetic or ordering.
 */
package com.ixneza.protocol.response;

/**
 * Item of the hero-hui list; the field names are the JSON keys.
 */
public class HeroHui {
	private String imgurl;
	private String icon;
	private String title;
	private String date;
	private String puter;
	private String pnum;

	public String getImgurl() {
		return imgurl;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getPuter() {
		return puter;
	}

	public String getPnum() {
		return pnum;
	}
}
