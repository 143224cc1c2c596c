/*
 * Bundles the three values in one constructor call. There are no setters, so the object does not
 * change after creation.
 */
package com.ixneza.classes;

import com.ixneza.http.OSSManager;

/**
 * Local file with its upload type and id, handed to OSSManager.uploadFile.
 */
public class OSSUploadPathInfo {
	private String filePath;
	private OSSManager.OSSUploadType filetype;
	private String fileId;

	/**
	 * Stores the arguments as given, and a null filePath or filetype is not rejected here.
	 */
	public OSSUploadPathInfo(String filePath, OSSManager.OSSUploadType filetype, String fileId) {
		this.filePath = filePath;
		this.filetype = filetype;
		this.fileId = fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public OSSManager.OSSUploadType getFiletype() {
		return filetype;
	}

	public String getFileId() {
		return fileId;
	}
}
