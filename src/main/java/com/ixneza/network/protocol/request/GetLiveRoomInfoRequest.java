/*
 * Carries six values in constructor order userid, type, id, vid, num, marktime; type and num are
 * its only ints, so they cannot receive a String by mistake.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetLiveRoomInfoRequest {
	private String userid;
	private int type;
	private String id;
	private String vid;
	private int num;
	private String marktime;

	public GetLiveRoomInfoRequest(String userid, int type, String id, String vid, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.id = id;
		this.vid = vid;
		this.num = num;
		this.marktime = marktime;
	}
}
