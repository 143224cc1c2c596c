/*
 * Request body holding userid, famousid, jobinfoid, a marktime string and a count num. The
 * constructor takes marktime before num, the reverse of FamouspeopleRequest.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: FamousjoinlistRequest
 */
public class FamousjoinlistRequest {
	private String userid;
	private String famousid;
	private String jobinfoid;
	private String marktime;
	private int num;
	
	public FamousjoinlistRequest(String userid,String famousid,String jobinfoid,String marktime,int num) {
		this.userid = userid;
		this.famousid = famousid;
		this.jobinfoid = jobinfoid;
		this.marktime = marktime;
		this.num = num;
	}
	
}
