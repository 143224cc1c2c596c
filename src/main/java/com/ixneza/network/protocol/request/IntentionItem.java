/*
 * Holds content, type, tag and jobcontentid, exposed read-only through getters; the constructor
 * takes type before tag and jobcontentid last, so its two ints must come in that order.
 */
package com.ixneza.network.protocol.request;

/**
 * Data bean; the field names are the JSON keys.
 */
public class IntentionItem {
	private String content;
	private String jobcontentid;
	private int tag;
	private int type;

	public IntentionItem(String content, int type, int tag, String jobcontentid) {
		this.content = content;
		this.type = type;
		this.tag = tag;
		this.jobcontentid = jobcontentid;
	}

	public String getContent() {
		return content;
	}

	public String getJobcontentid() {
		return jobcontentid;
	}

	public int getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}
}
