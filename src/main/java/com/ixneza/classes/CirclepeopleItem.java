/*
 * Read-only circle member record filled from JSON. GridGrouperAdater reads only headimg from it to
 * draw the avatar; the other fields are exposed through getters.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class CirclepeopleItem {
	private String company;
	private String headimg;
	private String name;
	private String position;
	private String school;
	private int type;
	private String userid;

	public String getCompany() {
		return company;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getSchool() {
		return school;
	}

	public int getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}
}
