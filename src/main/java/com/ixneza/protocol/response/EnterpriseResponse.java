/*
 * Holds a page of Enterprise items with a num count and a marktime string. It also keeps a second
 * list of the same type, lesserlist. Either list stays null if the reply never sets it.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.Enterprise;
import java.util.ArrayList;

public class EnterpriseResponse extends BaseResponse {
	private int num;
	private String marktime;
	private ArrayList<Enterprise> list;
	/**
	 * This list is independent of list; setting one does not touch the other.
	 */
	private ArrayList<Enterprise> lesserlist;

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

	public ArrayList<Enterprise> getList() {
		return list;
	}

	public void setList(ArrayList<Enterprise> list) {
		this.list = list;
	}

	public ArrayList<Enterprise> getLesserlist() {
		return lesserlist;
	}

	public void setLesserlist(ArrayList<Enterprise> lesserlist) {
		this.lesserlist = lesserlist;
	}
}
