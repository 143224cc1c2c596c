/*
 * Holds five request values taken positionally by the constructor. Four of them are Strings, so
 * callers must keep the order userid, famousid, jobinfoid, marktime, with num last; a swapped pair
 * still compiles. Getters and setters then read or replace each value without checks.
 */
package com.ixneza.protocol.request;

public class FamousjoinlistRequest {
	private String userid;
	private String famousid;
	private String jobinfoid;
	private String marktime;
	private int num;
	
	
	public FamousjoinlistRequest(String userid,String famousid,String jobinfoid,String marktime,int num){
		this.userid=userid;
		this.famousid=famousid;
		this.jobinfoid=jobinfoid;
		this.marktime=marktime;
		this.num=num;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getFamousid() {
		return famousid;
	}
	public void setFamousid(String famousid) {
		this.famousid = famousid;
	}
	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
}
