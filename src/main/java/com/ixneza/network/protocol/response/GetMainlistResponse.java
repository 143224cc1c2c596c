/*
 * Holds MainlistItem entries with marktime, num, rtype and type.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.MainlistItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetMainlistResponse extends BaseResponse {
	private ArrayList<MainlistItem> list;
	private String marktime;
	private int num;
	/**
	 * rtype has no setter, so nothing but parsing sets it.
	 */
	private int rtype;
	private int type;

	public ArrayList<MainlistItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	public int getRtype() {
		return rtype;
	}

	public int getType() {
		return type;
	}

	/**
	 * Lets a caller overwrite the parsed type, which rtype does not allow.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
