/*
 * Holds a LiveOrderItemNew list with a num count and a marktime string. Each has a plain getter
 * and setter, and num is never computed from the list's size.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.LiveOrderItemNew;

import java.util.ArrayList;

public class GetLiveOrderListsResponse extends BaseResponse {
	public int getNum(){
		return num;
	}

	public void setNum(int num){
		this.num=num;
	}

	private int num;

	public String getMarktime(){
		return marktime;
	}

	public void setMarktime(String marktime){
		this.marktime=marktime;
	}

	private String marktime;

	public ArrayList<LiveOrderItemNew> getList(){
		return list;
	}

	public void setList(ArrayList<LiveOrderItemNew> list){
		this.list=list;
	}

	private ArrayList<LiveOrderItemNew> list;

}
