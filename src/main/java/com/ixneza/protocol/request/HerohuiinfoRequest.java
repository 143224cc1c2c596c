/*
 * Pairs a userid with an id; both are set once in the constructor and never changed.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class HerohuiinfoRequest {
	private String userid;
	private String id;

	public HerohuiinfoRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
