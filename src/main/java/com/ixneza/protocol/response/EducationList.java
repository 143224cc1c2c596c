/*
 * Holds one education record as five strings: school, profession, educationtime, educationtype and
 * professioninfo. It implements Serializable directly and extends only Object, so Java
 * serialization writes all five fields.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class EducationList implements Serializable {
	private String school;
	private String profession;
	private String educationtime;
	private String educationtype;
	private String professioninfo;

	/**
	 * Starts with all five fields null; callers fill them through the setters.
	 */
	public EducationList() {

	}

	/**
	 * Sets four of the five fields and leaves professioninfo null, so setProfessioninfo must be
	 * called when that text is needed.
	 */
	public EducationList(String school, String profession, String educationtime,
			String educationtype) {
		super();
		this.school = school;
		this.profession = profession;
		this.educationtime = educationtime;
		this.educationtype = educationtype;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getEducationtime() {
		return educationtime;
	}

	public void setEducationtime(String educationtime) {
		this.educationtime = educationtime;
	}

	public String getEducationtype() {
		return educationtype;
	}

	public void setEducationtype(String educationtype) {
		this.educationtype = educationtype;
	}

	public String getProfessioninfo() {
		return professioninfo;
	}

	public void setProfessioninfo(String professioninfo) {
		this.professioninfo = professioninfo;
	}
}
