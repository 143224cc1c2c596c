/*
 * Pairs userid with aid, the same aid key that AppraiseRRequest uses.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class ShowApplicantInfoRequest {
	private String userid;
	private String aid;

	public ShowApplicantInfoRequest(String userid, String aid) {
		this.userid = userid;
		this.aid = aid;
	}
}
