/*
 * Carries one discussion entry. It can be built either empty, for filling from JSON, or from all
 * seven values at once in code.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class DiscussItem {
	private String userid;
	private String imgurl;
	private String name;
	private String time;
	private String content;
	private String position;
	private String companyname;

	/**
	 * Needed alongside the full constructor, because declaring that constructor removes the
	 * implicit no-argument one.
	 */
	public DiscussItem() {
	}

	/**
	 * Takes the seven values in field order. All of them are Strings, so two arguments in swapped
	 * positions still compile.
	 */
	public DiscussItem(String userid, String imgurl, String name, String time, String content, String position, String companyname) {
		this.userid = userid;
		this.imgurl = imgurl;
		this.name = name;
		this.time = time;
		this.content = content;
		this.position = position;
		this.companyname = companyname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
