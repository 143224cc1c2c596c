/*
 * Holds one company entry as read from JSON. There are no setters or constructors that take
 * values, so the fields are only written from outside the class by reflection, and each getter
 * returns the stored value unchanged.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class CompanylistItem {
	private String city;
	private String companyid;
	private String companylogo;
	private String companyname;
	/**
	 * The int fields keep 0 when never written, so a missing key reads the same as a real 0.
	 */
	private int companyscale;
	private String id;
	private int industry;
	private int jnum;
	private String jobcontent;
	private String userid;

	public String getCity() {
		return city;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getCompanylogo() {
		return companylogo;
	}

	public String getCompanyname() {
		return companyname;
	}

	public int getCompanyscale() {
		return companyscale;
	}

	public String getId() {
		return id;
	}

	public int getIndustry() {
		return industry;
	}

	public int getJnum() {
		return jnum;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getUserid() {
		return userid;
	}
}
