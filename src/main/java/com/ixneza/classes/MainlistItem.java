/*
 * Holds one main-list entry of thirteen fields with getters only. btime, etime and labels are kept
 * as Strings, and islive, ispublish and jobfaridtype are kept as ints.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class MainlistItem {
	private String btime;
	private String etime;
	private String headimg;
	private String id;
	private String imgurl;
	/**
	 * Int fields stay 0 if the JSON did not fill them.
	 */
	private int islive;
	private int ispublish;
	private int jobfaridtype;
	/**
	 * labels is one String, and any splitting into parts is left to the caller.
	 */
	private String labels;
	private String other;
	/**
	 * pnum is a String here, as it is in GrouplistItem.
	 */
	private String pnum;
	private String title;
	private String videourl;

	public String getBtime() {
		return btime;
	}

	public String getEtime() {
		return etime;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIslive() {
		return islive;
	}

	public int getIspublish() {
		return ispublish;
	}

	public int getJobfaridtype() {
		return jobfaridtype;
	}

	public String getLabels() {
		return labels;
	}

	public String getOther() {
		return other;
	}

	public String getPnum() {
		return pnum;
	}

	public String getTitle() {
		return title;
	}

	public String getVideourl() {
		return videourl;
	}
}
