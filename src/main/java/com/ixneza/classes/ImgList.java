/*
 * Describes one media item of a list and is Serializable, so the lists in GetShowListItem can
 * carry it. islive, videotrack and ismain have only getters. id, url, localpath, mode, type,
 * videothumb and isupload can also be set in code.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class ImgList implements Serializable {
	/**
	 * No serialVersionUID is declared, so changing the fields breaks reading copies serialized
	 * before the change.
	 */
	private String id;
	private int islive;
	private String localpath;
	private int mode;
	private int type;
	private String url;
	private String videothumb;
	/**
	 * An int here, while UploadShowInfo keeps its videotrack as a long.
	 */
	private int videotrack;
	private int ismain;
	/**
	 * Defaults to false. Its getter is isupload(), which adds no extra "is" prefix.
	 */
	private boolean isupload;

	public void setId(String id) {
		this.id = id;
	}

	public int getIslive() {
		return islive;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}

	public int getVideotrack() {
		return videotrack;
	}

	public String getId() {
		return id;
	}

	public int getIsmain() {
		return ismain;
	}

	public boolean isupload() {
		return isupload;
	}

	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
