/*
 * Holds userid, id, num and marktime exactly as passed to the constructor and exposes each through
 * a getter and setter, with no validation. The constructor assigns id through setId, which is a
 * plain assignment, so the effect matches the direct assignments of the other fields.
 */
package com.ixneza.protocol.request;

public class CirclepeopleRequest {
	
	private String userid;
	private String id;
	private int num;
	private String marktime;
	
	public CirclepeopleRequest(String userid,String id,int num,String marktime){
		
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
