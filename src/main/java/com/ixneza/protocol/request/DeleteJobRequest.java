/*
 * Pairs a userid with a jobinfoid. The constructor stores both as given, and the setters let
 * either be replaced afterwards. No null or format checks are made.
 */
package com.ixneza.protocol.request;

public class DeleteJobRequest {
	
	private String userid;
	private String jobinfoid;
	public DeleteJobRequest(String userid,String jobinfoid){
		this.userid=userid;
		this.jobinfoid=jobinfoid;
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
}
