/*
 * Holds userid, id, num and marktime with the same layout as CirclepeopleRequest, and its
 * constructor likewise sets id through setId. Values are stored unchecked, so num may be zero or
 * negative and the strings may be null.
 */
package com.ixneza.protocol.request;

public class GetLiveListRequest {

	private String userid;
	private String id;
	private int num;
	private String marktime;
	
	public GetLiveListRequest(String userid,String id,int num,String marktime){
		
		this.userid=userid;
		this.setId(id);
		this.num=num;
		this.marktime=marktime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
