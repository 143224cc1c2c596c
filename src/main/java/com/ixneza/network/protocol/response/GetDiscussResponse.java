/*
 * Holds one page of comments: the latest timestamp marktime, the number loaded, num, and the
 * comment items.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.DiscussItem;

import java.util.ArrayList;

/**
 * 	查看评论都返回（所有评论）
 */
public class GetDiscussResponse extends BaseResponse {

	//"resultcode":"10000"
	//"msg":""

	//"num":20//记录数
	//"marktime":"2013-05-05"//最新时间
	//"list":[ ]

	private String marktime;//最新时间
	/**
	 * num is kept apart from list and is not taken from the list's size; an unset num reads 0.
	 */
	private int num;//当前加载的数量
	private ArrayList<DiscussItem> list;//记录（如果list返回为空那么说明已经是最底了）


	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<DiscussItem> getList() {
		return list;
	}

	public void setList(ArrayList<DiscussItem> list) {
		this.list = list;
	}
}
