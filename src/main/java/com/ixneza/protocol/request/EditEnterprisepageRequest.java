/*
 * Request object filled from a decoded key-value map: the constructor copies eighteen entries into
 * matching fields, and each field then has a plain getter and setter. Absent String entries become
 * null. The two int entries, companyscale and industry, must be present as Integer values, or
 * construction fails.
 */
package com.ixneza.protocol.request;

import java.util.HashMap;

public class EditEnterprisepageRequest{
	private String userid;
	private String companyid;
	private String companyname;
	private String shortname;
	private int companyscale;
	private String companyinfo;
	private String companyweb;
	private String companybright;
	private String companyaddr;
	/**
	 * latitude and longitude are kept as the strings received. They are not parsed or
	 * range-checked, so any conversion to numbers is left to whoever reads them.
	 */
	private String latitude;
	private String longitude;
	private String companytel;
	private String city;
	private String companylogo;
	private String companylogoid;
	/**
	 * industry is an int here, but MorecompanyRequest reads its industry entry as a String, so the
	 * same key must be sent with different types for the two requests.
	 */
	private int industry;
	private String videoimg;
	private String videourl;
	
	/**
	 * Every key is read with a cast, so a value of the wrong type, such as a Long or a String
	 * where an Integer is expected, throws ClassCastException before the object exists.
	 */
	public EditEnterprisepageRequest(HashMap<String,Object> map){
		userid=(String) map.get("userid");
		companyid=(String) map.get("companyid");
		companyname=(String) map.get("companyname");
		shortname=(String) map.get("shortname");
		// Unboxing throws NullPointerException when "companyscale" is missing. The same holds for
		// "industry" further down, so both keys are required.
		companyscale=(Integer) map.get("companyscale");
		companyinfo=(String) map.get("companyinfo");
		companyweb=(String) map.get("companyweb");
		companybright=(String) map.get("companybright");
		companyaddr=(String) map.get("companyaddr");
		latitude=(String) map.get("latitude");
		longitude=(String) map.get("longitude");
		companytel=(String) map.get("companytel");
		city=(String) map.get("city");
		companylogo=(String) map.get("companylogo");
		companylogoid=(String) map.get("companylogoid");
		industry=(Integer) map.get("industry");
		videoimg=(String) map.get("videoimg");
		videourl=(String) map.get("videourl");
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public int getCompanyscale() {
		return companyscale;
	}

	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
	}

	public String getCompanyinfo() {
		return companyinfo;
	}

	public void setCompanyinfo(String companyinfo) {
		this.companyinfo = companyinfo;
	}

	public String getCompanyweb() {
		return companyweb;
	}

	public void setCompanyweb(String companyweb) {
		this.companyweb = companyweb;
	}

	public String getCompanybright() {
		return companybright;
	}

	public void setCompanybright(String companybright) {
		this.companybright = companybright;
	}

	public String getCompanyaddr() {
		return companyaddr;
	}

	public void setCompanyaddr(String companyaddr) {
		this.companyaddr = companyaddr;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCompanytel() {
		return companytel;
	}

	public void setCompanytel(String companytel) {
		this.companytel = companytel;
	}

	public int getIndustry() {
		return industry;
	}

	public void setIndustry(int industry) {
		this.industry = industry;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

}
