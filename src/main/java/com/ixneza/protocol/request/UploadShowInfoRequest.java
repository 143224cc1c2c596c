/*
 * Request body of nine values fixed by the constructor; the last is a list of ShowItem, which Gson
 * writes as a JSON array of objects. The list is kept by reference, not copied, so changing it
 * before serialization changes what is sent.
 */
package com.ixneza.protocol.request;

import java.util.ArrayList;

import com.ixneza.network.protocol.request.ShowItem;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class UploadShowInfoRequest {
	private String id;
	private String mid;
	private String content;
	private int isopen;
	private String time;
	private String city;
	private int type;
	private String jobfarid;
	private ArrayList<ShowItem> list;

	public UploadShowInfoRequest(String id, String mid, String content, int isopen, String time, String city, int type, String jobfarid, ArrayList<ShowItem> list) {
		this.id = id;
		this.mid = mid;
		this.content = content;
		this.isopen = isopen;
		this.time = time;
		this.city = city;
		this.type = type;
		this.jobfarid = jobfarid;
		this.list = list;
	}
}
