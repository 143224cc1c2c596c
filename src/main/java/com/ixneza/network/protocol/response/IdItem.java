/*
 * Wraps one id, and the empty constructor leaves it null until setId is called.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class IdItem {
	private String id;

	public IdItem() {
	}

	public IdItem(String id) {
		this.id = id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
