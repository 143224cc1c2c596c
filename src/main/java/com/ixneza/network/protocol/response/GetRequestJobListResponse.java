/*
 * Carries a GetJobItem list with a num count and a marktime string through plain accessors. num is
 * set on its own and is not derived from the list's size, so a caller should not assume the two
 * match.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GetJobItem;

import java.util.ArrayList;

public class GetRequestJobListResponse extends BaseResponse {
	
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
