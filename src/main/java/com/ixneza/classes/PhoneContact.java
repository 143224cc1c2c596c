package com.ixneza.classes;

/**
 * Address-book entry.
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
