/*
 * Request body with userid, an id, a count num and a marktime string. Its fields match
 * CirclepeopleRequest one for one.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetLiveListRequest
 */
public class GetLiveListRequest {

	private String userid;
	private String id;
	private int num;
	private String marktime;
	
	public GetLiveListRequest(String userid,String id,int num,String marktime) {
		this.userid = userid;
		this.id = id;
		this.num = num;
		this.marktime = marktime;
	}
	
	
}
