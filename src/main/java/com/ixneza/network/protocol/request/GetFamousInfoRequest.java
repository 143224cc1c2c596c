/*
 * Holds id, userid and aid; the constructor takes id first, ahead of userid, unlike most requests
 * here.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetFamousInfoRequest {
	private String id;
	private String userid;
	private String aid;

	public GetFamousInfoRequest(String id, String userid, String aid) {
		this.id = id;
		this.userid = userid;
		this.aid = aid;
	}
}
