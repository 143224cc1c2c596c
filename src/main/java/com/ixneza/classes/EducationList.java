/*
 * Serializable education record with school, major, education-and-time text, a current-or-past
 * type and extra major info. It can be built empty and filled through setters, or built with the
 * four core fields at once.
 */
package com.ixneza.classes;

import java.io.Serializable;

public class EducationList implements Serializable {
	
	/**
	 * Leaves every field null, for callers that fill the record through setters.
	 */
	public EducationList(){}
	
	/**
	 * Sets only the four core fields; professioninfo stays null until setProfessioninfo is called.
	 */
	public EducationList(String school, String profession, String educationtime, String educationtype) {
		super();
		this.school = school;
		this.profession = profession;
		this.educationtime = educationtime;
		this.educationtype = educationtype;
	}

	private String school;//学校

	private String profession;//专业

	private String educationtime;//学历和时间

	private String educationtype;//现在在读还是过去读

	private String professioninfo;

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
