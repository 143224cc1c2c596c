/*
 * Holds MymsgItem entries with num, marktime and nohandle, plus a type that setType can overwrite
 * after parsing.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.MymsgItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetmymsgResponse extends BaseResponse {
	private int type;
	private int num;
	private String marktime;
	/**
	 * nohandle is stored as received, and nothing here recounts it from list.
	 */
	private int nohandle;
	private ArrayList<MymsgItem> list;

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<MymsgItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNohandle() {
		return nohandle;
	}

	public int getNum() {
		return num;
	}
}
