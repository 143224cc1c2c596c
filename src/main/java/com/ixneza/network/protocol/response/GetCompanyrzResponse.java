/*
 * Holds the imgid and imgurl strings plus isrz, an int that reads 0 when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetCompanyrzResponse extends BaseResponse {
	private String imgid;
	private String imgurl;
	private int isrz;

	public String getImgid() {
		return imgid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIsrz() {
		return isrz;
	}
}
