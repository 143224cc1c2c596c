package com.ixneza.protocol.response;

import com.ixneza.classes.JobfairItem;
import com.ixneza.network.protocol.response.ShowApplicantItem;

import java.util.ArrayList;

/**
 * Same shape as SearchPeopleResponse. num and list are set independently, and list stays null
 * until setList is called.
 */
public class ShowApplicantListResponse extends BaseResponse {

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
