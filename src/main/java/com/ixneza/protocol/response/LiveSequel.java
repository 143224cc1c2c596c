/*
 * Mutable holder with the same six fields as LiveItem, an int livetype, four strings and livetime,
 * each behind a plain getter and setter.
 */
package com.ixneza.protocol.response;

public class LiveSequel {

	private int livetype;
	private String liveconent;
	private String liveimg;
	private String liveurl;
	private String livedate;
	/**
	 * An int here, so it holds at most 2147483647; assigning a long from LiveItem.getLivetime
	 * needs an explicit cast that drops the high bits.
	 */
	private int livetime;

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public String getLiveconent() {
		return liveconent;
	}

	public void setLiveconent(String liveconent) {
		this.liveconent = liveconent;
	}

	public String getLiveimg() {
		return liveimg;
	}

	public void setLiveimg(String liveimg) {
		this.liveimg = liveimg;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}

	public String getLivedate() {
		return livedate;
	}

	public void setLivedate(String livedate) {
		this.livedate = livedate;
	}

	public int getLivetime() {
		return livetime;
	}

	public void setLivetime(int livetime) {
		this.livetime = livetime;
	}

}
