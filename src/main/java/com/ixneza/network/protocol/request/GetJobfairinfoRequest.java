/*
 * Pairs userid with id, both set once in the constructor and never changed afterwards.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class GetJobfairinfoRequest {
	private String userid;
	private String id;

	public GetJobfairinfoRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
