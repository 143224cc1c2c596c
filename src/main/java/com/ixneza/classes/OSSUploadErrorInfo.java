/*
 * Carries an error message and a show id together. There are no setters, so both keep the values
 * given to the constructor.
 */
package com.ixneza.classes;

/**
 * Event telling that an OSS upload failed.
 */
public class OSSUploadErrorInfo {
	private String errorMsg;
	private String showId;

	public OSSUploadErrorInfo(String errorMsg, String showId) {
		this.errorMsg = errorMsg;
		this.showId = showId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getShowId() {
		return showId;
	}
}
