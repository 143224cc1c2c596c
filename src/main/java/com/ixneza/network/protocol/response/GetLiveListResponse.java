/*
 * Holds LiveList entries together with num and marktime; LiveList is the entry type in this
 * package.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetLiveListResponse extends BaseResponse {
	private int num;
	private String marktime;
	private ArrayList<LiveList> list;
}
