package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class livequestionItem {
	private String id;
	private String status;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}
}
