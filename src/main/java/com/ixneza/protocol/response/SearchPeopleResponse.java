/*
 * Response carrying an int num, a marktime string and a list of JobfairItem, each with a plain
 * getter and setter.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.JobfairItem;

import java.util.ArrayList;

public class SearchPeopleResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<JobfairItem> list;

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

	public ArrayList<JobfairItem> getList() {
		return list;
	}

	/**
	 * Stores the given list by reference; null is accepted and returned as is.
	 */
	public void setList(ArrayList<JobfairItem> list) {
		this.list = list;
	}

}
