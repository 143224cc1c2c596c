/*
 * Holds CommentItem entries together with marktime and num.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetActCommentListResponse extends BaseResponse {
	private ArrayList<CommentItem> list;
	private String marktime;
	/**
	 * num is stored apart from list, and nothing here ties it to list.size().
	 */
	private int num;

	/**
	 * Returns the stored list itself rather than a copy, and it is null unless the body carried
	 * it.
	 */
	public ArrayList<CommentItem> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}
}
