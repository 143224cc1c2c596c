/*
 * Exposes four strings through getters only. Nothing in this class assigns them, so each stays
 * null unless set from outside these methods.
 */
package com.ixneza.network.protocol.response;

public class WechatShareInfoResponse extends BaseResponse {
	private String textboxinfo;
	private String title;
	private String description;
	private String webpageurl;

	public String getTextboxinfo() {
		return textboxinfo;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getWebpageurl() {
		return webpageurl;
	}

}
