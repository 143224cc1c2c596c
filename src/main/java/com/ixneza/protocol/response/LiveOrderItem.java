/*
 * Holds seven fields, but only joblist and companyid have setters.
 */
package com.ixneza.protocol.response;

public class LiveOrderItem {
	/**
	 * vid, title, videoimg, time and isrz have no setters, so callers can only read them; a plain
	 * new LiveOrderItem() returns null or 0 for each.
	 */
	private String vid;
	private String title;
	private String videoimg;
	private String time;
	private int isrz;
	private String joblist;
	private String companyid;

	public String getVid() {
		return vid;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getTime() {
		return time;
	}

	public int getIsrz() {
		return isrz;
	}

	public String getJoblist() {
		return joblist;
	}

	public void setJoblist(String joblist) {
		this.joblist = joblist;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

}
