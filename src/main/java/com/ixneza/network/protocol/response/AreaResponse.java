/*
 * Holds a province list that only a getter exposes; nothing in this class assigns it.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.widget.bean.ProvinceBean;

import java.util.ArrayList;

public class AreaResponse extends BaseResponse{
	//"list":[ ]

	private ArrayList<ProvinceBean> list;

	public ArrayList<ProvinceBean> getList() {
		return list;
	}
}
