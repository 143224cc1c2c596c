/*
 * One applicant entry of GetApplicantListResponse; of its fields, only type can be changed after
 * parsing, through setType.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class EApplicant {
	private String eaid;
	private int type;
	/**
	 * age, sex and workage are ints, so an absent key reads 0, just like a sent 0.
	 */
	private int age;
	private String education;
	private String ejobname;
	private String ename;
	private String imgurl;
	private int sex;
	/**
	 * time stays the raw String as received.
	 */
	private String time;
	private int workage;

	public String getEaid() {
		return eaid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAge() {
		return age;
	}

	public String getEducation() {
		return education;
	}

	public String getEjobname() {
		return ejobname;
	}

	public String getEname() {
		return ename;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getWorkage() {
		return workage;
	}
}
