package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class FamousEnterpriseItem {
	private String id;

	public String getId() {
		return id;
	}
}
