/*
 * One applicant entry as parsed from JSON: fourteen string fields, all read-only through getters
 * except attention, which also has a setter so its value can be changed on the parsed object.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ShowApplicantItem {
	/**
	 * Numeric values such as age, salary and workage are kept as strings exactly as the JSON gives
	 * them, so callers must parse them to get numbers.
	 */
	private String age;
	/**
	 * setAttention overwrites only this object's copy of the parsed value.
	 */
	private String attention;
	private String education;
	private String hotvalue;
	private String id;
	private String imgurl;
	private String jobcontent;
	private String name;
	private String peoplebright;
	private String salary;
	private String sex;
	private String url;
	private String videothumb;
	private String workage;

	public String getAge() {
		return age;
	}

	public String getAttention() {
		return attention;
	}

	public String getEducation() {
		return education;
	}

	public String getHotvalue() {
		return hotvalue;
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

	public String getPeoplebright() {
		return peoplebright;
	}

	public String getSalary() {
		return salary;
	}

	public String getSex() {
		return sex;
	}

	public String getUrl() {
		return url;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public String getWorkage() {
		return workage;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}
}
