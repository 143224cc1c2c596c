/*
 * Holds one job entry read from JSON, with its images as a nested list of ImgList. Every field is
 * read-only except attention, which has a setter so the loaded copy can change in place.
 */
package com.ixneza.classes;

import java.util.ArrayList;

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
	/**
	 * Int fields keep 0 when the JSON did not fill them.
	 */
	private int salary;
	private int status;
	private String time;
	private String videourl;
	/**
	 * The only field with a setter, so it is the one value code can change after loading.
	 */
	private int attention;
	private int hotvalue;
	/**
	 * Stays null when never filled, so callers that iterate it must check it first.
	 */
	private ArrayList<ImgList> imglist;
	private String imgurl;
	private String name;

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

	public int getAttention() {
		return attention;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public ArrayList<ImgList> getImglist() {
		return imglist;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	/**
	 * Writes the value in place with no range check.
	 */
	public void setAttention(int attention) {
		this.attention = attention;
	}
}
