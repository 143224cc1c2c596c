/*
 * Stores five constructor arguments, userid, id, jobinfoid, num and marktime, and exposes each
 * through a getter and setter. The compiler cannot tell the String parameters apart, so a call
 * with them in the wrong order compiles but fills the wrong fields. No value is checked.
 */
package com.ixneza.protocol.request;

public class FamouspeopleRequest {
	
	private String userid;
	private String id;
	private String jobinfoid;
	private int num;
	private String marktime;
	
	public FamouspeopleRequest(String userid,String id,String jobinfoid,int num,String marktime){
		
		this.userid=userid;
		this.id=id;
		this.jobinfoid=jobinfoid;
		this.num=num;
		this.marktime=marktime;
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
	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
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
