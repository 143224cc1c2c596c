/*
 * Serializable state for one item of a company-introduction upload. It tracks a type, a video URL,
 * text content, whether the upload succeeded, an upload id and a retry flag. The accessors only
 * read and write these fields, and toString writes out all six for logging.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * 上传企简介的时的实体类
 */
public class UploadCompanyIntroItem implements Serializable{
	private int type;
	/**
	 * The video URL and upload id start as empty strings rather than null, while content starts
	 * null.
	 */
	private String videourl = "";
	private String content;
	/**
	 * Both flags start false, so a new item reads as not uploaded and not marked for a repeat
	 * upload.
	 */
	private boolean isUploadSuccess = false;
	private String uploadId = "";
	private boolean isUploadAgain = false;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isUploadSuccess() {
		return isUploadSuccess;
	}
	public void setIsUploadSuccess(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}
	public String getUploadId() {
		return uploadId;
	}
	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}
	public boolean isUploadAgain() {
		return isUploadAgain;
	}
	public void setIsUploadAgain(boolean isUploadAgain) {
		this.isUploadAgain = isUploadAgain;
	}

	/**
	 * Prints all six fields in declaration order and ends with a semicolon.
	 */
	@Override
	public String toString() {
		return "type = "+type+", videourl = "+videourl+", content = "+content+", isUploadSuccess = "+isUploadSuccess+", uploadId = "+uploadId+", isUploadAgain = "+isUploadAgain+";";
	}
}
