/*
 * Sends mnum where the other list requests send num, together with userid, type and marktime; the
 * field name sets the key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetmymsgRequest {
	private String userid;
	private int type;
	private int mnum;
	private String marktime;

	public GetmymsgRequest(String userid, int type, int mnum, String marktime) {
		this.userid = userid;
		this.type = type;
		this.mnum = mnum;
		this.marktime = marktime;
	}
}
