package com.ixneza.protocol.response;

import com.ixneza.classes.JobfairItem;
import com.ixneza.network.protocol.response.ShowApplicantItem;

import java.util.ArrayList;

/**
 * Same shape as SearchJobResponse, but the list holds JobfairItem. num is set separately and never
 * checked against the list size.
 */
public class SearchPeopleResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<ShowApplicantItem> list;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	/** The rows are ShowApplicantItem, read as ShowApplicantItem or as JobfairItem by the screens. */
	@SuppressWarnings("unchecked")
	public <T extends JobfairItem> ArrayList<T> getList() {
		return (ArrayList<T>) list;
	}

	public void setList(ArrayList<ShowApplicantItem> list) {
		this.list = list;
	}

}
