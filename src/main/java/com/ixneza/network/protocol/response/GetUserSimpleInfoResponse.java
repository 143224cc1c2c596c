/*
 * Carries name, position and imgurl, each a string that stays null when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetUserSimpleInfoResponse extends BaseResponse {
	private String name;
	private String position;
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
