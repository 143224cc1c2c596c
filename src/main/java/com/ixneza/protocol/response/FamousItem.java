/*
 * Read-only row filled by Gson: picture address, addr, company, title and date, each returned as
 * received. date stays a string, so any formatting is left to the screen.
 */
package com.ixneza.protocol.response;

/**
 * Famous-enterprise list item; the field names are the JSON keys.
 */
public class FamousItem {
	private String imgurl;
	private String addr;
	private String company;
	private String title;
	private String date;

	public String getImgurl() {
		return imgurl;
	}

	public String getAddr() {
		return addr;
	}

	public String getCompany() {
		return company;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}
}
