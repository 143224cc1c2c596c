/*
 * Adds three strings, userid, uploadip and tokenid, to BaseResponse, each null until its setter
 * runs.
 */
package com.ixneza.protocol.response;

public class LoginResponse extends BaseResponse {

	private String userid;
	private String uploadip;
	/**
	 * The one field it has that OLoginResponse lacks; that class has phonenum instead.
	 */
	private String tokenid;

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

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

}
