/*
 * Stores userid, jobinfoid, isregist, num and marktime from the constructor and exposes each with
 * a getter and setter. isregist and num are adjacent int parameters, so swapping them compiles
 * silently, and no range checks apply. The super() call reaches only Object's constructor.
 */
package com.ixneza.protocol.request;

public class JobInvitelistRequest {
	private String userid;
	private String jobinfoid;
	private int isregist;
	private int num;
	private String marktime;
	public JobInvitelistRequest(String userid, String jobinfoid, int isregist,
			int num, String marktime) {
		super();
		this.userid = userid;
		this.jobinfoid = jobinfoid;
		this.isregist = isregist;
		this.num = num;
		this.marktime = marktime;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
	public int getIsregist() {
		return isregist;
	}
	public void setIsregist(int isregist) {
		this.isregist = isregist;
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
	
}
