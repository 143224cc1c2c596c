/*
 * Built through setters and read back through getters. Nothing checks that filepath and filetype
 * agree, and isupload stays false until setIsupload(true) is called.
 */
package com.ixneza.classes;

import com.ixneza.http.OSSManager;

/**
 * One file to upload to OSS.
 */
public class OSSUploadInfo {
	private String fileId;
	private String filepath;
	/**
	 * Typed by OSSManager.OSSUploadType rather than by an int, unlike the filetype field of
	 * UploadShowInfo.
	 */
	private OSSManager.OSSUploadType filetype;
	private boolean isupload;
	private String mid;

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setFiletype(OSSManager.OSSUploadType filetype) {
		this.filetype = filetype;
	}

	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFilepath() {
		return filepath;
	}

	public OSSManager.OSSUploadType getFiletype() {
		return filetype;
	}

	public boolean isupload() {
		return isupload;
	}
}
