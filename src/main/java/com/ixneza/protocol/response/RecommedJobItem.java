/*
 * Mutable bean holding one recommended job entry: job text and name, company name, logo and
 * highlights, publisher, salary, work age, education, address, city, counters and a list of
 * RecommedImgItem images. Each getter returns its field and each setter overwrites it with no
 * check, so unset int fields read 0 and unset references read null.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

public class RecommedJobItem {
	private String icode;
	private int isrz;
	private String companylogo;
	private String companylogoid;
	private String id;
	private String publisherid;
	private String name;
	private String jobcontent;
	private String jobname;
	private int rworkage;
	private String imgurl;
	private String companyname;
	private String position;
	private String companybright;
	private int attention;
	/**
	 * Salary is a single int, so only one whole number fits here; a range or fractional value
	 * cannot be stored.
	 */
	private int salary;
	private String education;
	private int hotvalue;
	private String addr;
	private String city;
	/**
	 * The setter stores the caller's list object itself, not a copy, and the getter hands back
	 * that same object, so changing either reference changes what this item holds; it stays null
	 * until setImglist is called.
	 */
	private ArrayList<RecommedImgItem> imglist;
	public String getIcode() {
		return icode;
	}
	public void setIcode(String icode) {
		this.icode = icode;
	}
	public int getIsrz() {
		return isrz;
	}
	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}
	public String getCompanylogo() {
		return companylogo;
	}
	public void setCompanylogo(String companylogo) {
		this.companylogo = companylogo;
	}
	public String getCompanylogoid() {
		return companylogoid;
	}
	public void setCompanylogoid(String companylogoid) {
		this.companylogoid = companylogoid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPublisherid() {
		return publisherid;
	}
	public void setPublisherid(String publisherid) {
		this.publisherid = publisherid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJobcontent() {
		return jobcontent;
	}
	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public int getRworkage() {
		return rworkage;
	}
	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public int getSalary() {
		return salary;
	}
	public void setSalary(int salary) {
		this.salary = salary;
	}
	public String getCompanybright() {
		return companybright;
	}
	public void setCompanybright(String companybright) {
		this.companybright = companybright;
	}
	public int getAttention() {
		return attention;
	}
	public void setAttention(int attention) {
		this.attention = attention;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	
	public int getHotvalue() {
		return hotvalue;
	}
	public void setHotvalue(int hotvalue) {
		this.hotvalue = hotvalue;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * Returns the live list, possibly null, so callers that iterate it should check for null
	 * first.
	 */
	public ArrayList<RecommedImgItem> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<RecommedImgItem> imglist) {
		this.imglist = imglist;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	
}
