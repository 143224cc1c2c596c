/*
 * Gathers nine values set once by the constructor, including the caller's itemslist, which is
 * stored by reference, so items added before serialization are sent. The constructor mixes Strings
 * and ints by position, so arguments must follow its exact order, and the key is spelled jobfarid,
 * as the field is.
 */
package com.ixneza.network.protocol.request;

import java.util.ArrayList;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class UploadShowInfoRequest {
	private String id;
	private String mid;
	private String content;
	private int openlevel;
	private String showtime;
	private String showcity;
	private int userlevel;
	private String jobfarid;
	private ArrayList<ShowItem> itemslist;

	public UploadShowInfoRequest(String id, String mid, String content, int openlevel, String showtime, String showcity, int userlevel, String jobfarid, ArrayList<ShowItem> itemslist) {
		this.id = id;
		this.mid = mid;
		this.content = content;
		this.openlevel = openlevel;
		this.showtime = showtime;
		this.showcity = showcity;
		this.userlevel = userlevel;
		this.jobfarid = jobfarid;
		this.itemslist = itemslist;
	}
}
