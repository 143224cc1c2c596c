/*
 * Holds an id, name, image URL, position and company name for one person entry. All five are
 * Strings with getters only and stay null until filled.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class HrItem {
	private String id;
	private String name;
	private String imgurl;
	private String position;
	private String companyname;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPosition() {
		return position;
	}

	public String getCompanyname() {
		return companyname;
	}
}
