/*
 * Holds an id, status, image and video URL for one entry. It has getters only, so the values come
 * only from filling.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class LiveNewList {
	private String id;
	/**
	 * Stays 0 if never filled.
	 */
	private int status;
	private String videoimg;
	private String videourl;

	public String getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getVideourl() {
		return videourl;
	}
}
