/*
 * Adds a marktime string and a list of WClassItem entries to BaseResponse.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.WClassItem;
import java.util.ArrayList;

public class GetWClassListResponse extends BaseResponse {

	private String marktime;
	/**
	 * Starts null; setList stores the passed list itself, not a copy.
	 */
	private ArrayList<WClassItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<WClassItem> getList() {
		return list;
	}

	public void setList(ArrayList<WClassItem> list) {
		this.list = list;
	}

}
