/*
 * Holds jobcontent with InviteItem entries, marktime and num; JobAnswerlistResponse has the same
 * layout.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InviteItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class JobInviteListResponse extends BaseResponse {
	private String jobcontent;
	private ArrayList<InviteItem> list;
	private String marktime;
	private int num;

	public String getJobcontent() {
		return jobcontent;
	}

	/**
	 * Returns the stored list itself rather than a copy, and it is null unless the body carried
	 * it.
	 */
	public ArrayList<InviteItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}
}
