/*
 * Carries userid, id, an int type, num and marktime; type and num are both ints and adjacent in
 * the constructor, so their order must be kept.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetShowListRequest {
	private String userid;
	private String id;
	private int type;
	private int num;
	private String marktime;

	public GetShowListRequest(String userid, String id, int type, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
