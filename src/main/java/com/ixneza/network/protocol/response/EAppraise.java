/*
 * One appraisal entry with no setters; starnum is an int that reads 0 when its key is absent, and
 * time is kept as sent.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class EAppraise {
	private String name;
	private String imgurl;
	private String content;
	private int starnum;
	private String time;

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getContent() {
		return content;
	}

	public int getStarnum() {
		return starnum;
	}

	public String getTime() {
		return time;
	}
}
