/*
 * Holds one content block with a type and an optional video URL. Its setters let it be built in
 * code as well as read from JSON.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ImageTextInfo {
	private String content;
	private int type;
	/**
	 * Stays null for blocks that never set it.
	 */
	private String videourl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
