/*
 * Holds one page of applicant entries as ShowApplicantItem objects, with the page count and a
 * marktime string. Each field has a plain getter and setter. list stays null and num stays 0 until
 * set.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

public class FamousjoinlistResponse extends BaseResponse {
	/**
	 * 条目数
	 */
	private int num;
	/**
	 * 时间戳
	 */
	private String marktime;
	/**
	 * 一组ShowApplicantItem对象
	 */
	private ArrayList<ShowApplicantItem> list;
	
	
	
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
	public ArrayList<ShowApplicantItem> getList() {
		return list;
	}
	public void setList(ArrayList<ShowApplicantItem> list) {
		this.list = list;
	}

}
