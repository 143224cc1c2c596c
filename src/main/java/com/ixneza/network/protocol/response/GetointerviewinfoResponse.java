/*
 * Holds aname, jobcontent, videourl, a list of ImgItem entries and two ints, livetype and result.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ImgItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetointerviewinfoResponse extends BaseResponse {
	private String aname;
	private String jobcontent;
	private ArrayList<ImgItem> list;
	/**
	 * livetype and result each read 0 when their keys are absent, the same as a sent 0.
	 */
	private int livetype;
	private int result;
	private String videourl;

	public String getAname() {
		return aname;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public ArrayList<ImgItem> getList() {
		return list;
	}

	public int getLivetype() {
		return livetype;
	}

	public int getResult() {
		return result;
	}

	public String getVideourl() {
		return videourl;
	}
}
