/*
 * One collection entry with id, title, imgurl and time as strings and type as an int.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class GetCollectionItem {
	private String id;
	private int type;
	private String title;
	private String imgurl;
	private String time;
}
