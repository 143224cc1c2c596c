/*
 * Holds a name, an image URL and text for one entry, with getters only.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class FamousAlumniItem {
	private String content;
	private String imgurl;
	private String name;

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}
}
