/*
 * Holds the message items parsed by GetSysmessageListDao on top of the BaseResponse fields; list
 * stays null when the reply lacks it.
 */
package com.ixneza.network.protocol.dao;

import com.ixneza.classes.MymsgItem;
import com.ixneza.network.protocol.response.BaseResponse;

import java.util.ArrayList;

public class GetSysmessageListResponse extends BaseResponse{
	ArrayList<MymsgItem> list;

	public ArrayList<MymsgItem> getList() {
		return list;
	}

	public void setList(ArrayList<MymsgItem> list) {
		this.list = list;
	}
}
