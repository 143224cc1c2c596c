/*
 * Carries phonenum and password as plain Strings, written into the JSON exactly as given.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class LoginRequest {
	private String phonenum;
	private String password;

	public LoginRequest(String phonenum, String password) {
		this.phonenum = phonenum;
		this.password = password;
	}
}
