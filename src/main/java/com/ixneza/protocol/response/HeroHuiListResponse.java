/*
 * Holds the reply that HeroHuiListDao parses: a list of HeroHui entries together with a marktime
 * string, and either field stays null when the reply lacks it.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

public class HeroHuiListResponse extends BaseResponse {

	private String marktime;

	private ArrayList<HeroHui> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<HeroHui> getList() {
		return list;
	}

	public void setList(ArrayList<HeroHui> list) {
		this.list = list;
	}

}
