/*
 * Response carrying an int num, a marktime string and a list of GetJobItem, each with a plain
 * getter and setter.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GetJobItem;
import java.util.ArrayList;

public class SearchJobResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<GetJobItem> list;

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

	public ArrayList<GetJobItem> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object, not a copy.
	 */
	public void setList(ArrayList<GetJobItem> list) {
		this.list = list;
	}

}
