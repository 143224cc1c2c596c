/*
 * Carries userid and uploadip as strings; nothing in the class assigns them, so both come from
 * parsing.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class RegisterResponse extends BaseResponse {
	private String userid;
	private String uploadip;

	public String getUploadip() {
		return uploadip;
	}

	public String getUserid() {
		return userid;
	}
}
