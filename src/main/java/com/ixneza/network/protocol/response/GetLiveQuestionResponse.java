/*
 * Carries a livequestionItem list alongside num and marktime through plain accessors. Nothing ties
 * num to how many items the list holds.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.livequestionItem;

import java.util.ArrayList;

public class GetLiveQuestionResponse extends BaseResponse {
	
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
	
	public ArrayList<livequestionItem> getList(){
		return list;
	}
	public void setList(ArrayList<livequestionItem> list){
		this.list=list;
	}
	private ArrayList<livequestionItem> list;
}
