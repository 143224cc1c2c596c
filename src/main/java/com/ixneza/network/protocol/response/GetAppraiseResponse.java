/*
 * Holds a list of EAppraise review entries; the list stays null until setList is called.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 获取点评
 */
public class GetAppraiseResponse extends BaseResponse {

	private ArrayList<EAppraise> list;

	public ArrayList<EAppraise> getList() {
		return list;
	}

	public void setList(ArrayList<EAppraise> list) {
		this.list = list;
	}
}
