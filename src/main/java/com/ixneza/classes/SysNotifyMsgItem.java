/*
 * Holds one notification entry of six fields. content, time, title and type are read through
 * getters.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class SysNotifyMsgItem implements Serializable {
	/**
	 * No serialVersionUID is declared, so changing the fields breaks reading copies serialized
	 * before the change.
	 */
	private String msgid;
	private int type;
	private String title;
	private String content;
	private int ishandle;
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
