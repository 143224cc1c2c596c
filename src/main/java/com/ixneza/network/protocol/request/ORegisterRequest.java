/*
 * Carries name, id, phonenum, code and the int othertype; the four Strings come first, so their
 * order in a call must match the constructor's.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class ORegisterRequest {
	private String name;
	private String id;
	private String phonenum;
	private String code;
	private int othertype;

	public ORegisterRequest(String name, String id, String phonenum, String code, int othertype) {
		this.name = name;
		this.id = id;
		this.phonenum = phonenum;
		this.code = code;
		this.othertype = othertype;
	}
}
