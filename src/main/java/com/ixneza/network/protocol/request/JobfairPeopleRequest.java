/*
 * Carries userid, id, keyword, num and marktime; the first three are consecutive Strings, so a
 * reordered call compiles and sends values under the wrong keys.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class JobfairPeopleRequest {
	private String userid;
	private String id;
	private String keyword;
	private int num;
	private String marktime;

	public JobfairPeopleRequest(String userid, String id, String keyword, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.keyword = keyword;
		this.num = num;
		this.marktime = marktime;
	}
}
