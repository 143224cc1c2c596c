/*
 * Holds a product name and its text. It can be filled from JSON or built in code, and it is
 * Serializable so it can be passed whole.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class MainProductItem implements Serializable {
	private String content;
	private String productname;

	/**
	 * Kept because declaring the two-argument constructor removes the implicit no-argument one.
	 */
	public MainProductItem() {
	}

	/**
	 * Takes productname first and content second, the reverse of the field order. Both are
	 * Strings, so swapped arguments still compile.
	 */
	public MainProductItem(String productname, String content) {
		this.productname = productname;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}
}
