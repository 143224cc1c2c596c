/*
 * Holds a GetJobItem list plus a num count and a marktime string. num is stored on its own, not
 * derived from the list's size, so the two can differ.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GetJobItem;

import java.util.ArrayList;

public class GetJobListResponse extends BaseResponse {
	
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
	
	public ArrayList<GetJobItem> getList(){
		return list;
	}
	public void setList(ArrayList<GetJobItem> list){
		this.list=list;
	}
	private ArrayList<GetJobItem> list;
	
}
