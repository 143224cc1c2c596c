/*
 * Holds an id, a name and an image URL. It has no setters, so the values come only from filling.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class FamousEnterpriseItem {
	private String id;
	private String name;
	private String imgurl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}
}
