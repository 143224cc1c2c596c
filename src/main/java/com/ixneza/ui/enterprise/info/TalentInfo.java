/*
 * Read-only detail values set by Gson. gander, workage and age are ints, so a missing key reads as
 * 0. workage is an index still to be mapped to text, not a count of years; the other fields stay
 * strings.
 */
package com.ixneza.ui.enterprise.info;

/**
 * Basic part of a talent detail; workage is the index ArrayUtils.getPersonWorkAge reads.
 */
public class TalentInfo {
	private String name;
	private int gander;
	private String photo;
	private String tel;
	private String edu;
	private int workage;
	private String city;
	private String email;
	private int age;
	private String industry;

	public String getName() {
		return name;
	}

	public int getGander() {
		return gander;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTel() {
		return tel;
	}

	public String getEdu() {
		return edu;
	}

	public int getWorkage() {
		return workage;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public int getAge() {
		return age;
	}

	public String getIndustry() {
		return industry;
	}
}
