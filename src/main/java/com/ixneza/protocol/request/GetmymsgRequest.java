/*
 * Request body with userid, a type number, num and marktime; the constructor fixes them all and
 * Gson writes them under those keys.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetmymsgRequest {
	private String userid;
	private int type;
	private int num;
	private String marktime;

	public GetmymsgRequest(String userid, int type, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
