/*
 * One entry of GetLiveListResponse, read-only once it is parsed.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class LiveList {
	private String content;
	private String id;
	private String imgurl;
	/**
	 * pnum is kept as a String, while status is an int that reads 0 when its key is absent.
	 */
	private String pnum;
	private int status;
	private String title;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPnum() {
		return pnum;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
}
