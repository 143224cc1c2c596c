package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class livequestionItem {
	private String id;
	private String status;
	private String name;
	private String content;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
