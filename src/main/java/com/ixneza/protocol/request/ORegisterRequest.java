/*
 * Request body of four Strings (name, id, phonenum and code), fixed by the constructor; Gson sends
 * each under its field name.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class ORegisterRequest {
	private String name;
	private String id;
	private String phonenum;
	private String code;

	public ORegisterRequest(String name, String id, String phonenum, String code) {
		this.name = name;
		this.id = id;
		this.phonenum = phonenum;
		this.code = code;
	}
}
