/*
 * Holds GetJobItem entries with marktime and num; num is stored as received and is not recomputed
 * from the list.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GetJobItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetJobfairJobsResponse extends BaseResponse {
	private ArrayList<GetJobItem> list;
	private String marktime;
	private int num;

	public ArrayList<GetJobItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}
}
