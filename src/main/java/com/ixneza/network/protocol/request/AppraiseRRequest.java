/*
 * Carries five values set once by the constructor; under Gson's default settings a null String is
 * left out of the JSON, while starnum is always written.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class AppraiseRRequest {
	private String userid;
	private String aid;
	private String mid;
	private String content;
	private int starnum;

	public AppraiseRRequest(String userid, String aid, String mid, String content, int starnum) {
		this.userid = userid;
		this.aid = aid;
		this.mid = mid;
		this.content = content;
		this.starnum = starnum;
	}
}
