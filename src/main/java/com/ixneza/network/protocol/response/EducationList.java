/*
 * Serializable record of one education entry: school, major, time at school, degree type and a
 * free-text description, all strings with getters and setters.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * 教育经历实体类
 */
@SuppressWarnings("serial")
public class EducationList implements Serializable {
	/**
	 * No serialVersionUID is declared, so the field names and types feed the runtime-computed id.
	 * Changing them breaks reading of older serialized copies.
	 */
	private String school;
	private String profession;
	private String educationtime;
	private String educationtype;
	private String professioninfo;
	
	/**
	 * The no-argument constructor leaves every field null, so the object can be built step by step
	 * through setters.
	 */
	public EducationList() { }
	
	/**
	 * 设置教育经历
	 * @param school 学校
	 * @param profession 专业
	 * @param educationtime 在校时间
	 * @param educationtype 学历类型
	 */
	public EducationList(String school, String profession, String educationtime, String educationtype) {
		// The four-argument form sets every field except professioninfo, which stays null until
		// setProfessioninfo is called.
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
