/*
 * Holds userid, name, imgurl and time, all as strings.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class JobAttentionItem {
	private String userid;
	private String name;
	private String imgurl;
	private String time;
}
