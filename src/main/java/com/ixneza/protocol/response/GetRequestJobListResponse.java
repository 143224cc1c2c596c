/*
 * Response holding a list of GetJobItem entries plus a num and a marktime value, stored and
 * returned unchanged.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GetJobItem;
import java.util.ArrayList;

public class GetRequestJobListResponse extends BaseResponse {

	private String marktime;
	private int num;

	/**
	 * getList returns null when setList was never called, so callers must check before iterating.
	 */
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

	public void setList(ArrayList<GetJobItem> list) {
		this.list = list;
	}
}
