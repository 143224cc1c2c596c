/*
 * Carries a marktime string, an int num and a list of RecommedJobItem, a type from this same
 * package, on top of BaseResponse.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

public class GetRecommedJobCodeResponse extends BaseResponse {

	private String marktime;
	private int num;

	/**
	 * Null until setList runs; getList then returns that same list object.
	 */
	private ArrayList<RecommedJobItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<RecommedJobItem> getList() {
		return list;
	}

	public void setList(ArrayList<RecommedJobItem> list) {
		this.list = list;
	}
}
