/*
 * Request body with a mobilephone, a verifytype number and a randomcode; all three are fixed by
 * the constructor and sent under their field names.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetMsgCodeRequest {
	private String mobilephone;
	private int verifytype;
	private String randomcode;

	public GetMsgCodeRequest(String mobilephone, int verifytype, String randomcode) {
		this.mobilephone = mobilephone;
		this.verifytype = verifytype;
		this.randomcode = randomcode;
	}
}
