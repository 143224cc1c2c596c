/*
 * Carries four String ids, userid, id, jobinfoid and roomid; because all are Strings, a reordered
 * call still compiles and sends the values under the wrong keys.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class RequestJobRequest {
	private String userid;
	private String id;
	private String jobinfoid;
	private String roomid;

	public RequestJobRequest(String userid, String id, String jobinfoid, String roomid) {
		this.userid = userid;
		this.id = id;
		this.jobinfoid = jobinfoid;
		this.roomid = roomid;
	}
}
