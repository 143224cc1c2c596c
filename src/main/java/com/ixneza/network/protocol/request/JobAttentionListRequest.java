/*
 * Request body with an int type, a jobinfoid, a count num and a marktime string. Unlike most
 * sibling requests, it carries no userid.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: JobAttentionListRequest
 */
public class JobAttentionListRequest {
	private int type;
	private String jobinfoid;
	private int num;
	private String marktime;
	
	public JobAttentionListRequest(int type,String jobinfoid,int num,String marktime) {
		this.type = type;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;
	}
	
	
}
