/*
 * Holds one page of job-seeker circle entries: the item count, a marktime string and a list of
 * CirclepeopleItem objects, each with a getter and setter. No field has an initializer, so num
 * reads 0 and marktime and list read null until set.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.CirclepeopleItem;

import java.util.ArrayList;

/**
 * <h1>返回求职者圈子</h1>
 */
public class CirclepeopleResponse extends BaseResponse {

	/**
	 * 条目数
	 */
	private int num;
	/**
	 * 时间戳
	 */
	private String marktime;
	/**
	 * 一组CirclepeopleItem对象
	 */
	private ArrayList<CirclepeopleItem> list;
	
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
	public ArrayList<CirclepeopleItem> getList() {
		return list;
	}
	public void setList(ArrayList<CirclepeopleItem> list) {
		this.list = list;
	}

}
