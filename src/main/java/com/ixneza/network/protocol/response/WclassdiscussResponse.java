package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class WclassdiscussResponse extends BaseResponse {
	private String name;
	private String imgurl;
	private String content;
	private int livenum;
}
