/*
 * Wraps a LiveNewList list in a private field with a getter and setter; it is null until setList
 * is called.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.LiveNewList;

import java.util.ArrayList;

public class GetLiveRoomResponse extends BaseResponse {	
	public ArrayList<LiveNewList> getList(){
		return list;
	}
	public void setList(ArrayList<LiveNewList> list){
		this.list=list;
	}
	private ArrayList<LiveNewList> list;
}
