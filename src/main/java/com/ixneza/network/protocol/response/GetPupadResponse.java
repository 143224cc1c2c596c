/*
 * Carries two strings, imgurl and url, each null when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetPupadResponse extends BaseResponse {
	private String imgurl;
	private String url;
}
