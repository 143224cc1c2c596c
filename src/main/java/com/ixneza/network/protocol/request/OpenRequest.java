/*
 * Carries userid and two ints, rtype then type; passing them swapped compiles without error.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class OpenRequest {
	private String userid;
	private int rtype;
	private int type;

	public OpenRequest(String userid, int rtype, int type) {
		this.userid = userid;
		this.rtype = rtype;
		this.type = type;
	}
}
