package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class SysNotifyMsgItem {
	private String msgid;
	private int type;
	private String title;
	private String content;
	private int ishandle;
	private String time;
}
