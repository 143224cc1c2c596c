package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class GetJobItem {
	private String city;
	private String companybright;
	private String companylogo;
	private String companyname;
	private String education;
	private String id;
	private String jobcontent;
	private String jobinfoid;
	private int rworkage;
	private int salary;
	private int status;
	private String time;
	private String videourl;

	public String getCity() {
		return city;
	}

	public String getCompanybright() {
		return companybright;
	}

	public String getCompanylogo() {
		return companylogo;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getEducation() {
		return education;
	}

	public String getId() {
		return id;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public int getRworkage() {
		return rworkage;
	}

	public int getSalary() {
		return salary;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getVideourl() {
		return videourl;
	}
}
