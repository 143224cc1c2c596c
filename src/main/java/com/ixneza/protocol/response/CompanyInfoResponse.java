/*
 * Holds a company's profile as returned in a reply: names, industry and scale codes, description,
 * website, highlights, address, coordinates, phone, city, and the logo with its id. Every field
 * has a plain getter and setter with no checks, so any value, null included, is stored as given.
 * The class is Serializable. If BaseResponse is not itself Serializable, its fields are not
 * written by Java serialization.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class CompanyInfoResponse extends BaseResponse implements Serializable {
	private String shortname;
	private String companyname;// 公司全称
	/**
	 * Industry and companyscale are int codes. A field that was never set reads 0, and a caller
	 * cannot tell that apart from a real code 0.
	 */
	private int industry;// 行业
	private int companyscale;
	private String companyinfo;// 公司简介
	private String companyweb;// 公司官网
	private String companybright;// 公司亮点
	private String companyaddr;// 公司地址
	/**
	 * Longitude and latitude are kept as text. A caller must parse them before using them as
	 * numbers, and that parse fails on null or non-numeric text.
	 */
	private String longitude;// 经度
	private String latitude;// 纬度
	private String companytel;// 公司电话
	private String city;
	private String companylogo;// 公司logo
	private String companylogoid;// 公司logo ID

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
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

	public int getIndustry() {
		return industry;
	}

	public void setIndustry(int industry) {
		this.industry = industry;
	}
}
