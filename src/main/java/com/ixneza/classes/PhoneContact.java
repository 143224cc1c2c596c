package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class PhoneContact {
	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
