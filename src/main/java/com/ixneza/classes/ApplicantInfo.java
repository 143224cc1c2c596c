/*
 * Flat record of one candidate's display fields, all strings, copied out of a key-value map once
 * at construction.
 */
package com.ixneza.classes;

import java.util.HashMap;

/**
 * 收藏人才,人才管理里面的 人员数据
 */
public class ApplicantInfo {
	
	public String name;
	public String company;
	public String popularity;
	public String jobname;
	public String salary;
	public String workage;
	public String degree;
	public String tag;
	
	
	/**
	 * Each value is cast to String, so a present non-String value throws ClassCastException, while
	 * an absent key leaves that field null.
	 */
	public ApplicantInfo(HashMap<String, Object> map) {
		name = (String) map.get("name");
		company = (String)map.get("company");
		popularity = (String)map.get("popularity");
		jobname = (String)map.get("jobname");
		salary = (String)map.get("salary");
		workage = (String)map.get("workage");
		degree = (String)map.get("degree");
		tag = (String)map.get("tag");
	}
}
