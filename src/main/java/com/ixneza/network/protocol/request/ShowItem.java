/*
 * Built empty and filled through setters, with no getters; fields left unset stay null, and mtype
 * stays 0, when Gson writes the item.
 */
package com.ixneza.network.protocol.request;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ShowItem {
	private String fid;
	private int mtype;
	private String imgurl;
	private String videourl;

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
}
