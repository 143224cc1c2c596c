/*
 * Holds the city list as ProvinceBean entries; unlike AreaResponse it has a setter, and the field
 * is package-private.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.widget.bean.ProvinceBean;

import java.util.ArrayList;

/**
 * 	获取城市列表
 */
public class GetAreaResponse extends BaseResponse {
	//"resultcode":"10000"
	//"msg":""

	ArrayList<ProvinceBean> list;

	public ArrayList<ProvinceBean> getList() {
		return list;
	}

	public void setList(ArrayList<ProvinceBean> list) {
		this.list = list;
	}

}
