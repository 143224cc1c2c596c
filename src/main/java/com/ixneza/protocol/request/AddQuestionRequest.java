/*
 * Request object built from a decoded key-value map: the constructor copies seven entries into
 * fields, and the getters and setters then read or replace them. Nothing is validated or defaulted
 * here, so a String or list key missing from the map leaves its field null.
 */
package com.ixneza.protocol.request;

import com.ixneza.classes.QuestionItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AddQuestionRequest {
	
	private String userid;
	private String jobinfoid;
	private String name;
	private String phonenum;
	private int qtype;
	private ArrayList<QuestionItem> list;
	private String aid;
	
	public AddQuestionRequest(HashMap<String,Object> map){
		userid=(String) map.get("userid");
		jobinfoid=(String) map.get("jobinfoid");
		name=(String) map.get("name");
		phonenum=(String) map.get("phonenum");
		// Unboxing throws NullPointerException when "qtype" is absent, and a non-Integer value
		// throws ClassCastException, so callers must always supply it as an Integer.
		qtype=(Integer) map.get("qtype");
		// The generic cast is unchecked: only the ArrayList type is verified here, so a wrongly
		// typed element surfaces later, when it is read as a QuestionItem.
		list=(ArrayList<QuestionItem>) map.get("list");
		aid=(String) map.get("aid");
	}

	public int getQtype() {
		return qtype;
	}

	public void setQtype(int qtype) {
		this.qtype = qtype;
	}

	public ArrayList<QuestionItem> getList() {
		return list;
	}

	public void setList(ArrayList<QuestionItem> list) {
		this.list = list;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
