/*
 * Like LoginResponse it carries userid and uploadip, but with phonenum in place of tokenid; all
 * three are plain strings.
 */
package com.ixneza.protocol.response;

public class OLoginResponse extends BaseResponse {

	private String userid;
	private String uploadip;
	/**
	 * Null until setPhonenum runs.
	 */
	private String phonenum;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUploadip() {
		return uploadip;
	}

	public void setUploadip(String uploadip) {
		this.uploadip = uploadip;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

}
