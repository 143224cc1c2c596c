/*
 * Holds a page of enterprises: a count, a marktime string shown in date form in the sample, a main
 * list and a second, lesser list.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.Enterprise;

import java.util.ArrayList;

/**
 * 企业列表
 */

public class EnterpriseResponse extends BaseResponse{
	//"resultcode":"10000"
	//"msg":""
	//"data":null
	
	//"marktime":"2013-09-10"
	//"num":20
	//"list":[ ]

	private int num;
	private String marktime;
	private ArrayList<Enterprise> list;
	/**
	 * lesserlist is kept apart from list with its own getter and setter, and either one can be
	 * null on its own.
	 */
	private ArrayList<Enterprise> lesserlist;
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
	public ArrayList<Enterprise> getList() {
		return list;
	}
	public void setList(ArrayList<Enterprise> list) {
		this.list = list;
	}
	public ArrayList<Enterprise> getLesserlist() {
		return lesserlist;
	}
	public void setLesserlist(ArrayList<Enterprise> lesserlist) {
		this.lesserlist = lesserlist;
	}	
}
