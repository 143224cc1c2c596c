/*
 * One entry with no setters, so every value is fixed once it is parsed.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class GetCompanyGainListItem {
	private String aid;
	private String city;
	/**
	 * education is kept as a String, while workexperience below is an int.
	 */
	private String education;
	private String gid;
	private String jobcontent;
	private String name;
	private String photopath;
	/**
	 * salary, sex and workexperience are ints, so an absent key reads 0, the same as a sent 0.
	 */
	private int salary;
	private int sex;
	private int workexperience;

	public String getAid() {
		return aid;
	}

	public String getCity() {
		return city;
	}

	public String getEducation() {
		return education;
	}

	public String getGid() {
		return gid;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getName() {
		return name;
	}

	public String getPhotopath() {
		return photopath;
	}

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public int getWorkexperience() {
		return workexperience;
	}
}
