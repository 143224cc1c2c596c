/*
 * Declares only getters for num, marktime and a LiveOrderItem list, so callers can read these
 * fields but not assign them. When unset, num is 0.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 获取求职者预约信息列表（采用上拉加载） 
 *
 */
public class GetMyLiveOrderResponse extends BaseResponse {

	private int num;
    private String marktime;
    private ArrayList<LiveOrderItem> list;

	public int getNum() {
		return num;
	}

	public String getMarktime() {
		return marktime;
	}

	public ArrayList<LiveOrderItem> getList() {
		return list;
	}
}
