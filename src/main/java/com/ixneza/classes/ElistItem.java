/*
 * Holds one list entry of thirteen fields with getters only. age and workage are Strings, while
 * salary, sex, result and livetype are ints.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ElistItem {
	/**
	 * age and workage stay text here, so any numeric use needs parsing by the caller.
	 */
	private String age;
	private String education;
	private String id;
	private String imgurl;
	private String jobcontent;
	private int livetype;
	private String mid;
	private String name;
	private int result;
	/**
	 * Int fields keep 0 when not filled, so 0 can also mean absent.
	 */
	private int salary;
	private int sex;
	private String time;
	private String workage;

	public String getAge() {
		return age;
	}

	public String getEducation() {
		return education;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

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

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public String getWorkage() {
		return workage;
	}
}
