/*
 * Response holding version details: an int ismust, plus versionno, modulepath, comments and
 * publishedtime as strings, each with a plain getter and setter.
 */
package com.ixneza.protocol.response;

public class VersionInfoGetResponse extends BaseResponse {

	/**
	 * An int, not a boolean; left unset it reads 0.
	 */
	private int ismust;
	private String versionno;
	private String modulepath;
	private String comments;
	/**
	 * Held as raw text; nothing here parses it into a date.
	 */
	private String publishedtime;

	public int getIsmust() {
		return ismust;
	}

	public void setIsmust(int ismust) {
		this.ismust = ismust;
	}

	public String getVersionno() {
		return versionno;
	}

	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

	public String getModulepath() {
		return modulepath;
	}

	public void setModulepath(String modulepath) {
		this.modulepath = modulepath;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPublishedtime() {
		return publishedtime;
	}

	public void setPublishedtime(String publishedtime) {
		this.publishedtime = publishedtime;
	}

}
