/*
 * Holds six request values and offers two ways to build them: positional constructor arguments or
 * a decoded key-value map. Both paths fill the same fields, but only the map path can fail at
 * runtime on a missing or mistyped entry. Getters and setters follow with no validation.
 */
package com.ixneza.protocol.request;

import java.util.HashMap;

public class GetapplyshowlistRequest {
	private String id;
	private String jobfairid;
	private String famousid;
	private String jobinfoid;
	private int num;
	private String marktime;
	
	public GetapplyshowlistRequest(String id,String jobfairid,String famousid,String jobinfoid,int num,String marktime){
		this.id=id;
		this.jobfairid=jobfairid;
		this.famousid=famousid;
		this.jobinfoid=jobinfoid;
		this.num=num;
		this.marktime=marktime;
	}
	
	/**
	 * Missing String keys become null. An absent "num" throws NullPointerException when the
	 * Integer is unboxed, and a non-Integer value throws ClassCastException.
	 */
	public GetapplyshowlistRequest(HashMap<String,Object> msg){
		this.id=(String) msg.get("id");
		this.jobfairid=(String) msg.get("jobfairid");
		this.famousid=(String) msg.get("famousid");
		this.jobinfoid=(String) msg.get("jobinfoid");
		this.num=(Integer) msg.get("num");
		this.marktime=(String) msg.get("marktime");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobfairid() {
		return jobfairid;
	}

	public void setJobfairid(String jobfairid) {
		this.jobfairid = jobfairid;
	}

	public String getFamousid() {
		return famousid;
	}

	public void setFamousid(String famousid) {
		this.famousid = famousid;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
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
}
