/*
 * Plain request body holding a userid, an id, a count num and a marktime string. All four are set
 * once by the constructor and have no accessors.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: CirclepeopleRequest
 */
public class CirclepeopleRequest {
	private String userid;
	private String id;
	private int num;
	private String marktime;
	public CirclepeopleRequest(String userid, String id, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.num = num;
		this.marktime = marktime;
	}
	

}
