/*
 * Holds one queue row with a setter and a getter for every field, so a row can be built and
 * updated field by field. It is Serializable so a whole row can be passed as one value.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Row of the local upload queue (UploadCacheUtil): one file of a show, video resume or circle waiting for upload.
 */
@SuppressWarnings("serial")
public class UploadShowInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so adding or removing a field changes the derived one, and
	 * older serialized rows then fail to read.
	 */
	private String id;
	private String mid;
	private int type;
	private String filepath;
	private int filetype;
	/**
	 * A long, so values above Integer.MAX_VALUE (2,147,483,647) fit without overflow. completesize
	 * uses the same type.
	 */
	private long filesize;
	private long completesize;
	/**
	 * A plain int, and setState accepts any value.
	 */
	private int state;
	private String thumbpath;
	private String content;
	/**
	 * duration and recordtime are longs, and this class fixes no unit for either.
	 */
	private long duration;
	private long recordtime;
	/**
	 * A long here but an int in ImgList. Copying from ImgList widens without loss, while copying
	 * back needs a cast that drops the high bits of values above 2,147,483,647.
	 */
	private long videotrack;
	/**
	 * False until setIsupload(true) is called. Its getter is isupload().
	 */
	private boolean isupload;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public long getCompletesize() {
		return completesize;
	}

	public void setCompletesize(long completesize) {
		this.completesize = completesize;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(long recordtime) {
		this.recordtime = recordtime;
	}

	public void setVideotrack(long videotrack) {
		this.videotrack = videotrack;
	}

	public long getVideotrack() {
		return videotrack;
	}

	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}

	public boolean isupload() {
		return isupload;
	}
}
