package com.ixneza.network.protocol.response;

import com.ixneza.classes.SysNotifyMsgItem;

import java.util.ArrayList;

/**
 * Holds a SysNotifyMsgItem list together with num, marktime and nohandle values, each behind a
 * plain getter and setter.
 */
public class GetMyMsgNewResponse extends BaseResponse {
	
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
	
	
	/**
	 * nohandle is a separate int from num. Neither value is computed from the list or checked
	 * against the other.
	 */
	public int getNohandle(){
		return nohandle;
	}
	
	public void setNohandle(int nohandle){
		this.nohandle=nohandle;
	}
	
	private int nohandle;
	
	public ArrayList<SysNotifyMsgItem> getList(){
		return list;
	}
	
	public void setList(ArrayList<SysNotifyMsgItem> list){
		this.list=list;
	}
	
	private ArrayList<SysNotifyMsgItem> list;
	
}
