/*
 * Holds one order entry: an int auditstatus and four Strings, including ordertime, which is kept
 * as text.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class LiveOrderItemNew {
	/**
	 * Reads 0 when never filled, the same as a real 0.
	 */
	private int auditstatus;
	private String liveimage;
	private String oid;
	private String ordertime;
	private String title;

	public int getAuditstatus() {
		return auditstatus;
	}

	public String getLiveimage() {
		return liveimage;
	}

	public String getOid() {
		return oid;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getTitle() {
		return title;
	}
}
