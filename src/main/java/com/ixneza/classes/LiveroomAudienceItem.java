/*
 * Holds one audience entry with getters only. sex is an int, while status is a String.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class LiveroomAudienceItem {
	private String imgurl;
	private String name;
	private String position;
	private int sex;
	/**
	 * Kept as a String, unlike the int status fields in other entries such as LiveNewList.
	 */
	private String status;

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public int getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}
}
