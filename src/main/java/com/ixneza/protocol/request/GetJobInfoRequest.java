/*
 * Same shape as DeleteJobRequest: a userid and jobinfoid pair stored as given by the constructor,
 * with getters and setters and no validation.
 */
package com.ixneza.protocol.request;

public class GetJobInfoRequest {
	
	private String userid;
	private String jobinfoid;
	public GetJobInfoRequest(String userid,String jobinfoid){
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
