/*
 * Holds a page of a company's saved items: the record count num, the current timestamp marktime,
 * and the item list.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 	企业获取收藏列表返回的bean
 */
public class GetCompanyGainListResponse extends BaseResponse{
	//"resultcode":"10000"
	//"msg":""
	//"data":null
	
	//"num":20
	//"marktime":"2013-05-05"
	//"list":[]

	private int num;//记录数
	private String marktime;//当前时间戳
	/**
	 * The list holds GetCompanyGainListItem entries; num is set on its own and is never checked
	 * against the list's size.
	 */
	private ArrayList<GetCompanyGainListItem> list;
	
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
	public ArrayList<GetCompanyGainListItem> getList() {
		return list;
	}
	public void setList(ArrayList<GetCompanyGainListItem> list) {
		this.list = list;
	}
	
}
