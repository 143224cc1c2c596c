/*
 * Holds GetShowListItem entries with num and marktime, plus aid.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GetShowListItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetShowListResponse extends BaseResponse {
	private String aid;
	private int num;
	private String marktime;
	private ArrayList<GetShowListItem> list;

	/**
	 * Lets a caller store an aid after parsing, overwriting any value that was parsed.
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}

	public ArrayList<GetShowListItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}
}
