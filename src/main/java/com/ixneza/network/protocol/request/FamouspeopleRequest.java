/*
 * Request body with userid, an id, jobinfoid, a count num and a marktime string. Its constructor
 * takes num before marktime, the reverse of FamousjoinlistRequest.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: FamouspeopleRequest
 */
public class FamouspeopleRequest {
	private String userid;
	private String id;
	private String jobinfoid;
	private int num;
	private String marktime;
	
	public FamouspeopleRequest(String userid,String id,String jobinfoid,int num,String marktime) {
		this.userid = userid;
		this.id = id;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;
	}
	

}
