/*
 * Adds a list of JobfairItem entries with an int num and a marktime string to BaseResponse, all
 * stored as given.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.JobfairItem;

import java.util.ArrayList;

public class JobfairPeopleResponse extends BaseResponse {

	private ArrayList<JobfairItem> list;
	private int num;
	private String marktime;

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

	public void setList(ArrayList<JobfairItem> list) {
		// Stores the reference, so the list is shared with whoever passed it in.
		this.list = list;
	}
}
