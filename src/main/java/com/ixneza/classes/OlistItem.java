/*
 * Holds six fields of one entry with getters only. Each shares its name and type with a field of
 * ElistItem.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class OlistItem {
	private String jobcontent;
	private int livetype;
	private String mid;
	private String name;
	/**
	 * Stays 0 when never filled.
	 */
	private int result;
	private String time;

	public String getJobcontent() {
		return jobcontent;
	}

	public int getLivetype() {
		return livetype;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public int getResult() {
		return result;
	}

	public String getTime() {
		return time;
	}
}
