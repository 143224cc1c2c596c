/*
 * Request object filled from a decoded key-value map: nine entries are copied into fields, then
 * exposed through plain getters and setters. The three int values, companyscale, islive and num,
 * must be present as Integer entries, while missing String entries leave their fields null.
 */
package com.ixneza.protocol.request;

import java.util.HashMap;

public class MorecompanyRequest{
	private String userid;
	private String id;
	private String city;
	/**
	 * industry is read as a String here, but EditEnterprisepageRequest casts its industry entry to
	 * Integer. A map built for one of these requests therefore fails with ClassCastException in
	 * the other.
	 */
	private String industry;
	private String companyname;
	private int companyscale;
	private int islive;				//企业主是否正在直播
	private int num;
	private String marktime;
	
	public MorecompanyRequest(HashMap<String,Object> map){
		userid=(String) map.get("userid");
		id=(String) map.get("id");
		city=(String) map.get("city");
		industry=(String) map.get("industry");
		companyname=(String) map.get("companyname");
		// The first of these three int keys that is absent stops construction with a
		// NullPointerException from unboxing.
		companyscale=(Integer) map.get("companyscale");
		islive=(Integer) map.get("islive");
		num=(Integer) map.get("num");
		marktime=(String) map.get("marktime");
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public int getCompanyscale() {
		return companyscale;
	}

	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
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

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}
}
