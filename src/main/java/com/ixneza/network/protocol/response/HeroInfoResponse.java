/*
 * Holds title, name, content, addr, date and pnum as strings, and isjoin and iscollection as ints
 * that read 0 when absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class HeroInfoResponse extends BaseResponse {
	private String title;
	private String name;
	private String imgurl;
	private String content;
	private String addr;
	private String date;
	private String pnum;
	private int isjoin;
	private int iscollection;
}
