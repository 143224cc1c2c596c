/*
 * Plain mutable holder for one live entry: an int livetype, four strings and a long livetime, each
 * with a getter and a setter that store values unchanged.
 */
package com.ixneza.protocol.response;

public class LiveItem {

	private int livetype;
	private String liveconent;
	private String liveimg;
	private String liveurl;
	private String livedate;
	/**
	 * A long, so values past 2147483647 fit here, unlike the int livetime in LiveSequel, which
	 * otherwise has matching fields.
	 */
	private long livetime;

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

	public long getLivetime() {
		return livetime;
	}

	public void setLivetime(long livetime) {
		this.livetime = livetime;
	}

}
