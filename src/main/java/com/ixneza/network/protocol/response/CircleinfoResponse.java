package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class CircleinfoResponse extends BaseResponse {
	private String title;
	private String cotent;
	private String imgurl;
	private String tag;
	private String city;
	private String time;
	private String vid;
	private String videourl;
	private int isjoin;
}
