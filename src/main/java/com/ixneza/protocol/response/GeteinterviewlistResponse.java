/*
 * Adds a list of ElistItem entries, an int num, a marktime string and an int type to BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.ElistItem;

import java.util.ArrayList;

public class GeteinterviewlistResponse extends BaseResponse {

	private ArrayList<ElistItem> list;
	private int num;
	private String marktime;
	/**
	 * A bare int with no fixed set of values here; it reads 0 until setType runs.
	 */
	private int type;

	public ArrayList<ElistItem> getList() {
		return list;
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setList(ArrayList<ElistItem> list) {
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
