/*
 * Mutable holder for the fields of a shared item: a type code, id, name, job name, image URL, and
 * integer hot value, salary and work age, plus the company name. It can be filled all at once
 * through the full constructor, or built empty and filled field by field through setters. Every
 * getter returns the stored value as is, with no checks or conversion.
 */
package com.ixneza.classes;

/**
 * 分享 内容转 json
 */
public class ShareContentTojosn {
	private int type;
	private String id;
	private String name;
	private String jobname;
	private String imgurl;
	private int hotvalue;
	private int salary;
	private int workage;
	private String companyname;
	
	/**
	 * Leaves every int at 0 and every string at null until a setter is called.
	 */
	public ShareContentTojosn(){
		
	}
	
	/**
	 * Arguments are assigned in the order of the parameter list, so callers must pass the three
	 * trailing ints as hotvalue, salary, then workage.
	 */
	public ShareContentTojosn(int type, String id, String name,
			String jobname, String imgurl, int hotvalue, int salary,
			int workage, String companyname) {
		super();
		this.type = type;
		this.id = id;
		this.name = name;
		this.jobname = jobname;
		this.imgurl = imgurl;
		this.hotvalue = hotvalue;
		this.salary = salary;
		this.workage = workage;
		this.companyname = companyname;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getHotvalue() {
		return hotvalue;
	}
	public void setHotvalue(int hotvalue) {
		this.hotvalue = hotvalue;
	}
	public int getSalary() {
		return salary;
	}
	public void setSalary(int salary) {
		this.salary = salary;
	}
	public int getWorkage() {
		return workage;
	}
	public void setWorkage(int workage) {
		this.workage = workage;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
}
