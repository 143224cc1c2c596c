/*
 * Pairs userid with status; status is a String here, so it is written as a JSON string.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetPublishJobsRequest {
	private String userid;
	private String status;

	public GetPublishJobsRequest(String userid, String status) {
		this.userid = userid;
		this.status = status;
	}
}
