/*
 * Plain holder filled by callers; SortAdapter shows name and imgurl, and sortLetters drives
 * ordering, section headers and section lookup.
 */
package com.ixneza.widget.sortlistview;

/** Contact row of the A–Z sorted friend list. */
public class SortModel {

	private String name;
	private String phone;
	private String pid;
	private String imgurl;
	/**
	 * Section key read by PinyinComparator and SortAdapter; null sorts last together with "#" and
	 * never gets a header.
	 */
	private String sortLetters;
	private int isreport;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setIsreport(int isreport) {
		this.isreport = isreport;
	}
}
