/*
 * Holds one job-fair entry whose fields are read-only, except attention, which has a setter for
 * in-place changes. It is Serializable, with no serialVersionUID declared, so field changes break
 * reading older serialized copies.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class JobfairItem implements Serializable {
	/**
	 * age and workage are ints here, unlike ElistItem where both are Strings.
	 */
	private int age;
	/**
	 * The only field that can change after filling. setAttention writes it with no check.
	 */
	private int attention;
	private String city;
	private String education;
	private String id;
	private String imgurl;
	private String jobcontent;
	private String name;
	private String phone;
	/**
	 * Int fields stay 0 when the JSON leaves them out.
	 */
	private int salary;
	private int sex;
	private String url;
	private String videothumb;
	private int workage;
	private int hotvalue;
	private String peoplebright;

	public int getAge() {
		return age;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public String getCity() {
		return city;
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

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public String getUrl() {
		return url;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public int getWorkage() {
		return workage;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public String getPeoplebright() {
		return peoplebright;
	}
}
