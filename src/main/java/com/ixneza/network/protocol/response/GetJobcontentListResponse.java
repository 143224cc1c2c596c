/*
 * Holds a plain list of strings; getList returns that list itself, or null when the body lacks it.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetJobcontentListResponse extends BaseResponse {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
