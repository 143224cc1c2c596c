/*
 * Holds id, mid, name, jobcontent, imgurl and time, all as strings.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class Interviewlive {
	private String id;
	private String mid;
	private String name;
	private String jobcontent;
	private String imgurl;
	private String time;
}
