/*
 * A comment page after the code: Discuss rows plus a marktime string returned as sent.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

/**
 * Reply of getroadshowdiscuss.
 */
public class RoadshowdiscussResponse extends BaseResponse {
	private String marktime;
	private ArrayList<Discuss> list;

	public String getMarktime() {
		return marktime;
	}

	public ArrayList<Discuss> getList() {
		return list;
	}
}
