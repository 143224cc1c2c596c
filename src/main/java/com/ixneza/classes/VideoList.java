package com.ixneza.classes;

import java.io.Serializable;

/**
 * Video resume entry, from getvideoresume or recorded locally (mode 1).
 */
@SuppressWarnings("serial")
public class VideoList implements Serializable {
	private String id;
	private String videourl;
	private String videoimg;
	private String content;
	private int mode;
	private long duration;
	private long up_time;
	private int isdefault;
	private boolean isedit;
	private int state;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getUp_time() {
		return up_time;
	}

	public void setUp_time(long up_time) {
		this.up_time = up_time;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public boolean getIsedit() {
		return isedit;
	}

	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public boolean isedit() {
		return isedit;
	}
}
