/*
 * Holds one work-list entry (job content, company name, work time, work info, a numeric type,
 * department and company scale) as a serializable bean, filled either through the five-argument
 * constructor or through its setters and read back through matching getters.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * 
 * Title:工作列表
 */
@SuppressWarnings("serial")
public class WorkList implements Serializable {
	private String jobcontent;
	private String companyname;
	private String worktime;
	private String workinfo;
	private int type;
	private String department;//部门
	private int companyscale;//公司规模

	public WorkList(){}
	/**
	 * Sets only five fields, so department stays null and companyscale stays 0 until their setters
	 * are called; the no-argument constructor leaves every field at these defaults.
	 */
	public WorkList(String jobcontent, String companyname, String worktime,
			String workinfo, int type) {
		super();
		this.jobcontent = jobcontent;
		this.companyname = companyname;
		this.worktime = worktime;
		this.workinfo = workinfo;
		this.type = type;
	}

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
