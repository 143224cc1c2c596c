/*
 * Carries userid, companyid, jobfairid and an int type; the three Strings come first, in that
 * order, and must be passed that way.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetLiveRoomRequest {
	private String userid;
	private String companyid;
	private String jobfairid;
	private int type;

	public GetLiveRoomRequest(String userid, String companyid, String jobfairid, int type) {
		this.userid = userid;
		this.companyid = companyid;
		this.jobfairid = jobfairid;
		this.type = type;
	}
}
