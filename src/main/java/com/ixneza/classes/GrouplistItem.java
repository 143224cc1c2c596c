/*
 * Holds one group entry of six Strings, including pnum, with getters only.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class GrouplistItem {
	/**
	 * Spelled cotent, and getCotent matches that spelling. Renaming the field changes which JSON
	 * key fills it.
	 */
	private String cotent;
	private String id;
	private String imgurl;
	private String pnum;
	private String title;
	private String userid;

	public String getCotent() {
		return cotent;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPnum() {
		return pnum;
	}

	public String getTitle() {
		return title;
	}

	public String getUserid() {
		return userid;
	}
}
