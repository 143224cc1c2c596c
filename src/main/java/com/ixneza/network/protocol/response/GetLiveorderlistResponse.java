/*
 * Holds a LiveorderlistItem list with separate num and marktime values, each behind unchecked
 * getters and setters. num is never derived from the list's size.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.LiveorderlistItem;

import java.util.ArrayList;

public class GetLiveorderlistResponse extends BaseResponse {
	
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
	
	public ArrayList<LiveorderlistItem> getList(){
		return list;
	}
	public void setList(ArrayList<LiveorderlistItem> list){
		this.list=list;
	}
	private ArrayList<LiveorderlistItem> list;
}
