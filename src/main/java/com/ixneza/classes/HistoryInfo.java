/*
 * Holds one search-history row, with setters and two constructors: one that sets jobname and one
 * that leaves it null. isEquals compares only type, keyword, city and jobname. This lets a
 * repeated search be matched to an existing row even when its number and time differ.
 */
package com.ixneza.classes;

import android.text.TextUtils;

/**
 * Search-history row of HistoryCacheUtil; isEquals tells whether two rows are the same search.
 */
public class HistoryInfo {
	private String city;
	private String jobname;
	private String keyword;
	/**
	 * Not part of isEquals, so two rows with different numbers can still count as the same search.
	 */
	private int number;
	private String time;
	private int type;

	public HistoryInfo() {
	}

	public HistoryInfo(int type, String keyword, String city, int number, String time) {
		this.type = type;
		this.keyword = keyword;
		this.city = city;
		this.number = number;
		this.time = time;
	}

	/**
	 * Differs from the five-argument form only in setting jobname, which that form leaves null.
	 */
	public HistoryInfo(int type, String keyword, String city, String jobname, int number, String time) {
		this.type = type;
		this.keyword = keyword;
		this.city = city;
		this.jobname = jobname;
		this.number = number;
		this.time = time;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns false for null. Otherwise type must match, and keyword, city and jobname must each
	 * match by TextUtils.equals, which treats two nulls as equal. Example: type 1, keyword "java",
	 * city null, number 3 against type 1, keyword "java", city null, number 7 gives true, while
	 * city "Beijing" against city null gives false. It does not override Object.equals, so
	 * List.contains and HashSet still compare by identity.
	 */
	public boolean isEquals(HistoryInfo info) {
		return info != null && type == info.type && TextUtils.equals(keyword, info.keyword)
				&& TextUtils.equals(city, info.city) && TextUtils.equals(jobname, info.jobname);
	}
}
