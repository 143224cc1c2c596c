/*
 * Request body of four Strings: userid, activityid, activitysectionid and free information text.
 * There are no setters, so each request needs a new object.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class JoinheroRequest {
	private String userid;
	private String activityid;
	private String activitysectionid;
	private String information;

	public JoinheroRequest(String userid, String activityid, String activitysectionid, String information) {
		this.userid = userid;
		this.activityid = activityid;
		this.activitysectionid = activitysectionid;
		this.information = information;
	}
}
