/*
 * Carries phonenum, the int issend and tokenstr; issend is always written as a JSON number, even
 * when it is 0.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetMsgCodeRequest {
	private String phonenum;
	private int issend;
	private String tokenstr;

	public GetMsgCodeRequest(String phonenum, int issend, String tokenstr) {
		this.phonenum = phonenum;
		this.issend = issend;
		this.tokenstr = tokenstr;
	}
}
