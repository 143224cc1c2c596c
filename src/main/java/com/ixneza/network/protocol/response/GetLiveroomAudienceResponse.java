/*
 * Carries a LiveroomAudienceItem list with num and marktime through plain accessors. num is kept
 * independently of the list's size, so the two can disagree.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.LiveroomAudienceItem;

import java.util.ArrayList;

public class GetLiveroomAudienceResponse extends BaseResponse {
	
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
	
	public ArrayList<LiveroomAudienceItem> getList(){
		return list;
	}
	public void setList(ArrayList<LiveroomAudienceItem> list){
		this.list=list;
	}
	private ArrayList<LiveroomAudienceItem> list;
}
