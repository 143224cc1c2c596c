/*
 * Has no constructor or setters, so an instance made with new returns null from every getter; Gson
 * fills the fields by reflection, and keys missing from the reply stay null.
 */
package com.ixneza.network.protocol.request;

/**
 * Data bean; the field names are the JSON keys.
 */
public class JobFairItem {
	private String id;
	private String title;
	private String imgurl;
	private String city;
	private String btime;
	private String etime;

	public String getBtime() {
		return btime;
	}

	public String getCity() {
		return city;
	}

	public String getEtime() {
		return etime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}
}
