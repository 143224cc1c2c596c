/*
 * Request body for a people search, copied from a String-keyed map whose keys equal the field
 * names.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * @ClassName: SearchPeopleRequest
 */
public class SearchPeopleRequest{
	private String keyword;
	private String city;
	private String jobname;
	private String education;
	private int agerange;//年龄范围
	private int rworkage;//工作年限
	private int salary;	//工资收入
	private int num;
	private String marktime;
	
	public SearchPeopleRequest(HashMap<String, Object> map) {
		this.keyword = (String) map.get("keyword");
		this.city = (String) map.get("city");
		this.jobname = (String) map.get("jobname");
		this.education = (String) map.get("education");
		// agerange, rworkage, salary and num are unboxed from Integer, so each key must be present
		// with an Integer. A missing one throws NullPointerException, and a wrongly typed one
		// throws ClassCastException.
		this.agerange = (Integer) map.get("agerange");
		this.rworkage = (Integer) map.get("rworkage");
		this.salary = (Integer) map.get("salary");
		this.num = (Integer) map.get("num");
		this.marktime = (String) map.get("marktime");
	

	}
}
