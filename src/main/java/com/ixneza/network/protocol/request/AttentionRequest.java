/*
 * Carries two int codes and two ids; the constructor takes attentiontype first and type last, and
 * passing the two ints swapped still compiles.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class AttentionRequest {
	private int attentiontype;
	private String userid;
	private String id;
	private int type;

	public AttentionRequest(int attentiontype, String userid, String id, int type) {
		this.attentiontype = attentiontype;
		this.userid = userid;
		this.id = id;
		this.type = type;
	}
}
