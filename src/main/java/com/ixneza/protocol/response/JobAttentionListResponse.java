/*
 * Adds a list, num and marktime to BaseResponse; its item type JobAttentionItem comes from
 * com.ixneza.network.protocol.response, a different package from this one.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.JobAttentionItem;
import java.util.ArrayList;

public class JobAttentionListResponse extends BaseResponse {

	private ArrayList<JobAttentionItem> list;
	/**
	 * 0 until setNum runs and not tied to the list length.
	 */
	private int num;
	private String marktime;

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

	public ArrayList<JobAttentionItem> getList() {
		return list;
	}

	public void setList(ArrayList<JobAttentionItem> list) {
		this.list = list;
	}
}
