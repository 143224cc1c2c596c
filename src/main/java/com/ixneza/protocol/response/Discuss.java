package com.ixneza.protocol.response;

/**
 * Road-show comment item; the field names are the JSON keys.
 */
public class Discuss {
	private String id;

	public String getId() {
		return id;
	}
}
