/*
 * Holds one applicant's detail as read-only values, including htmllist, a list of strings.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetApplicantInfoResponse extends BaseResponse {
	private String ejobname;
	private String imgurl;
	/**
	 * result is an int and reads 0 when its key is absent.
	 */
	private int result;
	private String time;
	private String videourl;
	private ArrayList<String> htmllist;

	public String getEjobname() {
		return ejobname;
	}

	/**
	 * Returns the stored list itself rather than a copy, and it is null unless the body carried
	 * it.
	 */
	public ArrayList<String> getHtmllist() {
		return htmllist;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getResult() {
		return result;
	}

	public String getTime() {
		return time;
	}

	public String getVideourl() {
		return videourl;
	}
}
