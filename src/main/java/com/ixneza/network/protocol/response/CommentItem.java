/*
 * One comment entry that the comment list responses share; it has no setters, and time stays a raw
 * String that is never parsed as a date.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class CommentItem {
	private String userid;
	private String name;
	private String imgurl;
	private String content;
	private String time;

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
