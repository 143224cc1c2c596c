/*
 * Exposes nine values through getters only, with no constructor or setters, so Gson fills them by
 * reflection from a reply; a missing key leaves its field null, or 0 for we. Implementing
 * Serializable lets instances go through Java object serialization, and every field is a String or
 * an int.
 */
package com.ixneza.network.protocol.request;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class TalentItem implements Serializable {
	private String area_txt;
	private String edu;
	private String industry;
	private String job;
	private String jobcontentid;
	private String name;
	private String photo;
	private String userid;
	private int we;

	public String getArea_txt() {
		return area_txt;
	}

	public String getEdu() {
		return edu;
	}

	public String getIndustry() {
		return industry;
	}

	public String getJob() {
		return job;
	}

	public String getJobcontentid() {
		return jobcontentid;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getUserid() {
		return userid;
	}

	public int getWe() {
		return we;
	}
}
