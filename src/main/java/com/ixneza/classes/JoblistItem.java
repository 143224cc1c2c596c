package com.ixneza.classes;

import java.io.Serializable;

/**
 * Holds two separate ids: jobinfoid for the interviewer's posting and jobcontentid for the
 * position. Using one in place of the other targets a different record.
 */
public class JoblistItem implements Serializable {

	/**
	 * 面试官职位id
	 */
	private String jobinfoid;

	/**
	 * 工作名称
	 */
	private String jobcontent;
	/**
	 * 学历
	 */
	private String education;
	/**
	 * @return the education
	 */
	public String getEducation() {
		return education;
	}
	/**
	 * @param education the education to set
	 */
	public void setEducation(String education) {
		this.education = education;
	}
	/**
	 * @return the jobinfoid
	 */
	public String getJobinfoid() {
		return jobinfoid;
	}
	/**
	 * @param jobinfoid the jobinfoid to set
	 */
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
	/**
	 * 上下班地址
	 */
	private String city;
	/**
	 * 工作经验
	 */
	private int rworkage;
	/**
	 * 薪资待遇
	 */
	private int salary;
	/**
	 * 是否参加招聘,0表示没参加，1表示参加
	 */
	private int isjoin;
	/**
	 * 职位代码
	 */
	private String icode;
	/**
	 * 发布时间
	 */
	private String time;
	/**
	 * 0-在招，1-下线
	 */
	private int status;
	/**
	 * @return the jobcontent
	 */
	public String getJobcontent() {
		return jobcontent;
	}
	/**
	 * @param jobcontent the jobcontent to set
	 */
	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * @return the rworkage
	 */
	public int getRworkage() {
		// rworkage and salary take any int, negative included, with no range check.
		return rworkage;
	}
	/**
	 * @param rworkage the rworkage to set
	 */
	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}
	/**
	 * @return the salary
	 */
	public int getSalary() {
		return salary;
	}
	/**
	 * @param salary the salary to set
	 */
	public void setSalary(int salary) {
		this.salary = salary;
	}
	/**
	 * @return the isjoin
	 */
	public int getIsjoin() {
		// Unset isjoin reads 0, the "not joined" value.
		return isjoin;
	}
	/**
	 * @param isjoin the isjoin to set
	 */
	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}
	/**
	 * @return the icode
	 */
	public String getIcode() {
		return icode;
	}
	/**
	 * @param icode the icode to set
	 */
	public void setIcode(String icode) {
		this.icode = icode;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		// Unset status reads 0, so a record without this field counts as still recruiting, not
		// offline.
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * 职位id
	 */
	private String jobcontentid;
	/**
	 * @return the jobcontentid
	 */
	public String getJobcontentid() {
		return jobcontentid;
	}
	/**
	 * @param jobcontentid the jobcontentid to set
	 */
	public void setJobcontentid(String jobcontentid) {
		this.jobcontentid = jobcontentid;
	}

}
