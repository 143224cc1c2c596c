/*
 * Read-only row filled by Gson from the id, name, imgurl and phonenum keys; no getter changes or
 * checks its value.
 */
package com.ixneza.protocol.response;

/**
 * Contact returned by getPeopleList; the field names are the JSON keys.
 */
public class People {
	private String id;
	private String name;
	private String imgurl;
	private String phonenum;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPhonenum() {
		return phonenum;
	}
}
