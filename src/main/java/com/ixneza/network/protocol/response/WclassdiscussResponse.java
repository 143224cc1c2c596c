/*
 * Reply made of a name, an image URL, content text, a livenum count and a LiveSequel list, all
 * read through getters.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class WclassdiscussResponse extends BaseResponse {
	private String name;
	private String imgurl;
	private String content;
	private int livenum;
	/**
	 * This is null when the JSON lacks the key; livenum is parsed on its own and need not equal
	 * this list's size.
	 */
	private ArrayList<LiveSequel> livelist;

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public ArrayList<LiveSequel> getLivelist() {
		return livelist;
	}

	public int getLivenum() {
		return livenum;
	}

	public String getName() {
		return name;
	}
}
