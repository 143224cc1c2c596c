/*
 * Holds one circle's details as read-only values, since nothing in the class assigns them and
 * there are no setters.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class CircleinfoResponse extends BaseResponse {
	private String title;
	/**
	 * The field name is what binds it to its JSON key, so renaming cotent stops it from being
	 * filled.
	 */
	private String cotent;
	private String imgurl;
	private String tag;
	private String city;
	private String time;
	private String vid;
	private String videourl;
	/**
	 * isjoin is an int, so a missing key and a sent 0 both read 0.
	 */
	private int isjoin;

	public String getCity() {
		return city;
	}

	public String getCotent() {
		return cotent;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public String getTag() {
		return tag;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}

	public String getVideourl() {
		return videourl;
	}
}
