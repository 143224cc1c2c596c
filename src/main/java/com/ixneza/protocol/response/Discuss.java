/*
 * Read-only row filled by Gson. All five fields, time included, stay raw strings, and no getter
 * formats or checks them.
 */
package com.ixneza.protocol.response;

/**
 * Road-show comment item; the field names are the JSON keys.
 */
public class Discuss {
	private String id;
	private String name;
	private String imgurl;
	private String content;
	private String time;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
