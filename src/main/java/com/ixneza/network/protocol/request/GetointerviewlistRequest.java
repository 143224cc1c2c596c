/*
 * Takes num and marktime before type in the constructor, unlike GetShowListRequest, where type
 * comes before num; num and type are both ints.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetointerviewlistRequest {
	private String userid;
	private int num;
	private String marktime;
	private int type;

	public GetointerviewlistRequest(String userid, int num, String marktime, int type) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
		this.type = type;
	}
}
