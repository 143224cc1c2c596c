/*
 * Flat response with eight strings and two ints added to BaseResponse, every field exposed through
 * a plain getter and setter pair with no validation or conversion.
 */
package com.ixneza.protocol.response;

public class GeteinterviewinfoResponse extends BaseResponse {

	private String imgurl;
	private String id;
	private String name;
	private String aname;
	private String jobcontent;
	/**
	 * livetype and result are raw ints with no range check here; both read 0 until set, the same
	 * as a real 0 passed to the setter.
	 */
	private int livetype;
	private int result;
	private String videourl;
	/**
	 * aid, aname and aimgurl are fields separate from id, name and imgurl; setting one never
	 * changes the other, so each must be filled on its own.
	 */
	private String aid;
	private String aimgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAimgurl() {
		return aimgurl;
	}

	public void setAimgurl(String aimgurl) {
		this.aimgurl = aimgurl;
	}

}
