/*
 * Serializable bean describing one work entry: job content, company name, work time, work info, an
 * int type, department and an int company scale. The fields are declared after the constructors,
 * which Java allows, and all access goes through plain getters and setters.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class WorkList implements Serializable {

	public WorkList() {
		super();
	}

	/**
	 * Sets five of the seven fields; department stays null and companyscale stays 0 until their
	 * setters are called.
	 */
	public WorkList(String jobcontent, String companyname, String worktime, String workinfo, int type) {
		super();
		this.jobcontent = jobcontent;
		this.companyname = companyname;
		this.worktime = worktime;
		this.workinfo = workinfo;
		this.type = type;
	}
	private String jobcontent;
	private String companyname;
	private String worktime;
	private String workinfo;
	private int type;
	/**
	 * Only reachable through setDepartment; neither constructor assigns it.
	 */
	private String department;
	private int companyscale;
	
	public String getJobcontent() {
		return jobcontent;
	}
	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	public String getWorkinfo() {
		return workinfo;
	}
	public void setWorkinfo(String workinfo) {
		this.workinfo = workinfo;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public int getCompanyscale() {
		return companyscale;
	}
	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
	}
	
}
