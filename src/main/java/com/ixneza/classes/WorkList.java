/*
 * Serializable, mutable record holding four text fields, a department, a company scale and a type
 * flag, each with a getter and a setter. The five-argument constructor leaves department null and
 * companyscale 0. The no-argument constructor leaves every String null and both ints 0.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a member changes the derived id, and
 * older serialized copies no longer load.
 */
public class WorkList implements Serializable {
	/**
	 * 工作内容
	 */
	private String jobcontent;
	/**
	 * 公司名字
	 */
	private String companyname;
	/**
	 * 工作时间
	 */
	private String worktime;
	/**
	 * 职位信息
	 */
	private String workinfo;
	
	private String department;
	
	private int companyscale;
	
	/**
	 * type is declared below this constructor, but it is an ordinary field, so assigning it here
	 * works. Textual order matters only for field initializers.
	 */
	public WorkList(String jobcontent, String companyname, String worktime,
			String workinfo,int type) {
		super();
		this.jobcontent = jobcontent;
		this.companyname = companyname;
		this.worktime = worktime;
		this.workinfo = workinfo;
		this.type = type;
	}
	

	/**  项目-1  工作-0 */
	private int type;
	
	/**
	 * type reads 0 here until setType is called.
	 */
	public WorkList() {}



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
