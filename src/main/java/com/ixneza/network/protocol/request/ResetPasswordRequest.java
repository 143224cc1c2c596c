/*
 * Carries phonenum, password and code, all Strings; password comes before code in the constructor,
 * so the order must be kept.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class ResetPasswordRequest {
	private String phonenum;
	private String password;
	private String code;

	public ResetPasswordRequest(String phonenum, String password, String code) {
		this.phonenum = phonenum;
		this.password = password;
		this.code = code;
	}
}
