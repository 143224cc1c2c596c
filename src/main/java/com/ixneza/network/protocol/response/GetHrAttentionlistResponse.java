/*
 * Holds one page of followed HR entries as HrItem objects, with an item count and a marktime
 * string. num reads 0 and list reads null until their setters run, and each accessor reads or
 * writes its field directly.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.HrItem;

import java.util.ArrayList;

public class GetHrAttentionlistResponse extends BaseResponse {
	/**
	 * 条目数
	 */
	private int num;
	/**
	 * 时间戳
	 */
	private String marktime;
	/**
	 * 一组HrItem对象
	 */
	private ArrayList<HrItem> list;
	
	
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
	public ArrayList<HrItem> getList() {
		return list;
	}
	public void setList(ArrayList<HrItem> list) {
		this.list = list;
	}

}
