/*
 * Holds five values on top of BaseResponse: an int ismust and four strings, each with a getter and
 * setter that only read or assign the field. Nothing here parses or compares versionno or
 * publishedtime, and ismust has no range check, so callers decide what the values mean.
 */
package com.ixneza.network.protocol.response;

public class VersionInfoGetResponse extends BaseResponse {
	/**
	 * An int field reads 0 when never set, so 0 is also what callers see if the value was never
	 * filled in.
	 */
	private int ismust;
	private String versionno;
	private String modulepath;
	private String comments;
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
