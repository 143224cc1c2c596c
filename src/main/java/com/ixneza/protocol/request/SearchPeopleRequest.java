/*
 * Collects the filters and paging values for a people search: keyword, city, jobname, education,
 * agerange, rworkage, salary, num and marktime. An instance is built from explicit arguments or
 * from a map keyed by those same names, and each value can then be read or replaced through plain
 * accessors.
 */
package com.ixneza.protocol.request;

import java.util.HashMap;

public class SearchPeopleRequest {
	private int num;
	private String marktime;
	private String keyword;
	private String city;
	private String jobname;
	private String education;
	private int agerange;
	private int rworkage;
	/**
	 * The eight-argument constructor has no salary parameter, so salary stays 0 on that path
	 * unless setSalary is called.
	 */
	private int salary;

	public SearchPeopleRequest(int num, String marktime, String keyword,
			String city, String jobname, String education, int agerange,
			int rworkage) {
		super();
		this.num = num;
		this.marktime = marktime;
		this.keyword = keyword;
		this.city = city;
		this.jobname = jobname;
		this.education = education;
		this.agerange = agerange;
		this.rworkage = rworkage;
	}

	/**
	 * Every key is read with a cast. A missing string key gives null, but a missing or null
	 * agerange, rworkage, salary or num throws NullPointerException when it is unboxed to int. A
	 * value of another type under any key throws ClassCastException.
	 */
	public SearchPeopleRequest(HashMap<String, Object> values) {
		keyword = (String) values.get("keyword");
		city = (String) values.get("city");
		jobname = (String) values.get("jobname");
		education = (String) values.get("education");
		agerange = (Integer) values.get("agerange");
		rworkage = (Integer) values.get("rworkage");
		salary = (Integer) values.get("salary");
		num = (Integer) values.get("num");
		marktime = (String) values.get("marktime");
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public int getAgerange() {
		return agerange;
	}

	public void setAgerange(int agerange) {
		this.agerange = agerange;
	}

	public int getRworkage() {
		return rworkage;
	}

	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}
}
