/*
 * Holds a name and a number, both set once in the constructor. The number is a String, so leading
 * zeros and symbols are kept.
 */
package com.ixneza.classes;

/**
 * Address-book entry.
 */
public class PhoneContact {
	private String name;
	private String number;

	public PhoneContact(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
