/*
 * Holds one talent record as plain fields that are read through getters, with no logic linking
 * them. Most fields also have setters, but job_score, sex, age and totalscore can only be read
 * through the methods shown here.
 */
package com.ixneza.ui.enterprise.info;

public class AdvancedTalentItem 
{
	private String jobs;
	/**
	 * This score is separate from avg and totalscore, and nothing in this class combines or
	 * derives one from another.
	 */
	private float job_score;
	private String id;
	private String rpid;
	private String name;
	private String userid;
	private String photourl;
	private int sex;
	private int age;
	private int workage;
	private String edu;
	private String comment;
	private float avg;
	private float totalscore;
	private String area;
	
	/**
	 * totalscore has no setter here, like job_score, sex and age. A new instance therefore returns
	 * 0 from these getters unless the field is assigned by code outside these methods.
	 */
	public float getTotalscore() {
		return totalscore;
	}

	public float getJob_score() {
		return job_score;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}
	
	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public void setWorkage(int workage) {
		this.workage = workage;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setAvg(float avg) {
		this.avg = avg;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getId() {
		return id;
	}

	public String getRpid() {
		return rpid;
	}

	public String getName() {
		return name;
	}

	public String getUserid() {
		return userid;
	}

	public String getPhotourl() {
		return photourl;
	}

	public int getWorkage() {
		return workage;
	}

	public String getEdu() {
		return edu;
	}

	public String getComment() {
		return comment;
	}

	public float getAvg() {
		return avg;
	}

	public String getArea() {
		return area;
	}
}
