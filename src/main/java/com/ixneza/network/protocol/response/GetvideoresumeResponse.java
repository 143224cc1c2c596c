/*
 * Holds cid and a list of VideoList entries; getList returns that list itself, or null when it is
 * absent.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.VideoList;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetvideoresumeResponse extends BaseResponse {
	private String cid;
	private ArrayList<VideoList> list;

	public String getCid() {
		return cid;
	}

	public ArrayList<VideoList> getList() {
		return list;
	}
}
