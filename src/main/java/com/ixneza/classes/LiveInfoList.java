/*
 * Holds one live-session entry with getters only. It is Serializable so a whole entry can be
 * passed as one value.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class LiveInfoList implements Serializable {
	/**
	 * No serialVersionUID is declared, so changing the fields breaks reading older serialized
	 * copies.
	 */
	private String id;
	private String oid;
	/**
	 * snum is kept as a String rather than a number.
	 */
	private String snum;
	private int status;
	private String time;
	private String title;
	private String url;
	private String videoimg;
	private String roomid;
	/**
	 * url and rtmpurl are separate fields, and nothing here chooses between them.
	 */
	private String rtmpurl;

	public String getId() {
		return id;
	}

	public String getOid() {
		return oid;
	}

	public String getSnum() {
		return snum;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getRoomid() {
		return roomid;
	}

	public String getRtmpurl() {
		return rtmpurl;
	}
}
