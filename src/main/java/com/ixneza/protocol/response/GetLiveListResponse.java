/*
 * A page of LiveItem rows after the BaseResponse code. marktime and num are returned as sent, and
 * list is null if its key is absent.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

/**
 * Reply of getlivelist: one page of lives.
 */
public class GetLiveListResponse extends BaseResponse {
	private String marktime;
	private int num;
	private ArrayList<LiveItem> list;

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	public ArrayList<LiveItem> getList() {
		return list;
	}
}
