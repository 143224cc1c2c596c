/*
 * Holds one job fair's detail, its CompanylistItem entries and its ImagelistItem images, all
 * read-only.
 */
package com.ixneza.network.protocol.response;


import com.ixneza.classes.ImagelistItem;
import com.ixneza.classes.CompanylistItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetJobfairinfoResponse extends BaseResponse {
	private String title;
	private String companyname;
	private String content;
	/**
	 * btime and etime stay raw strings, and nothing here parses or compares them.
	 */
	private String btime;
	private String etime;
	/**
	 * labels is a single String that this class does not split.
	 */
	private String labels;
	/**
	 * isjoin, isattend, iscollection and isrz are separate ints, each reading 0 when its key is
	 * absent.
	 */
	private int isjoin;
	private int isattend;
	private int iscollection;
	private int isrz;
	private int num;
	private ArrayList<CompanylistItem> list;
	private ArrayList<ImagelistItem> imglist;

	public String getBtime() {
		return btime;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContent() {
		return content;
	}

	public String getEtime() {
		return etime;
	}

	public ArrayList<ImagelistItem> getImglist() {
		return imglist;
	}

	public int getIsattend() {
		return isattend;
	}

	public int getIscollection() {
		return iscollection;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public String getLabels() {
		return labels;
	}
}
