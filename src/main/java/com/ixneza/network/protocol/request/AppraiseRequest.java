/*
 * Holds id, userid and content, fixed at construction; there are no setters, so a change needs a
 * new instance.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class AppraiseRequest {
	private String id;
	private String userid;
	private String content;

	public AppraiseRequest(String id, String userid, String content) {
		this.id = id;
		this.userid = userid;
		this.content = content;
	}
}
