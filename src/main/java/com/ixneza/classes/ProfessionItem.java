/*
 * Holds a single name with a getter only.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ProfessionItem {
	private String name;

	public String getName() {
		return name;
	}
}
