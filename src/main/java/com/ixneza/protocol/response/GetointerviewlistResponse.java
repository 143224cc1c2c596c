/*
 * Same shape as GeteinterviewlistResponse but with OlistItem entries: a list, num, marktime and
 * type over BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.OlistItem;

import java.util.ArrayList;

public class GetointerviewlistResponse extends BaseResponse {

	private ArrayList<OlistItem> list;
	/**
	 * num and type are independent ints, both 0 by default; num is not kept in step with the list
	 * size.
	 */
	private int num;
	private String marktime;
	private int type;

	public ArrayList<OlistItem> getList() {
		return list;
	}

	public void setList(ArrayList<OlistItem> list) {
		this.list = list;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
