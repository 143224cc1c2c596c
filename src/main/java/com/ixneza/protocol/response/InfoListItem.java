/*
 * Plain mutable item with three strings and two ints, jobinfoid, jobcontent, city, attention and
 * viewnum, each set and read directly.
 */
package com.ixneza.protocol.response;

public class InfoListItem {

	private String jobinfoid;
	private String jobcontent;
	private String city;
	/**
	 * attention and viewnum are unchecked ints: negative values are stored as given, and both are
	 * 0 before their setters run.
	 */
	private int attention;
	private int viewnum;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getViewnum() {
		return viewnum;
	}

	public void setViewnum(int viewnum) {
		this.viewnum = viewnum;
	}

}
