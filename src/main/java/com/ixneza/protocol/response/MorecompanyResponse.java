/*
 * Adds a list of CompanylistItem entries, an int num and a marktime string to BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.CompanylistItem;

import java.util.ArrayList;

public class MorecompanyResponse extends BaseResponse {

	private ArrayList<CompanylistItem> list;
	/**
	 * Set separately from the list, so it need not equal list.size(); 0 by default.
	 */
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

	public ArrayList<CompanylistItem> getList() {
		return list;
	}

	public void setList(ArrayList<CompanylistItem> list) {
		this.list = list;
	}

}
