/*
 * Holds userid, num and marktime with no setters, so a different value needs a new instance.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class HrListRequest {
	private String userid;
	private int num;
	private String marktime;

	public HrListRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
