/*
 * Holds a list of MessageItem entries, an int num and a marktime string in addition to the
 * BaseResponse fields.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.MessageItem;

import java.util.ArrayList;

public class GetSystemmsgResponse extends BaseResponse {

	private ArrayList<MessageItem> list;
	/**
	 * Set independently of the list, so num and list.size() can differ; defaults to 0.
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

	public ArrayList<MessageItem> getList() {
		return list;
	}

	public void setList(ArrayList<MessageItem> list) {
		this.list = list;
	}
}
