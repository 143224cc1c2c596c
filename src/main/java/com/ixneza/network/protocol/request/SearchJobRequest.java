/*
 * Copies nine named keys out of the map into typed fields, and ignores any other keys.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * Request body of searchjob, filled from the caller's map. jobtype, salary, rworkage and num must
 * be Integer values.
 */
public class SearchJobRequest {
	private String keyword;
	private String city;
	private String jobname;
	private int jobtype;
	private int salary;
	private int rworkage;
	private String education;
	private int num;
	private String marktime;

	public SearchJobRequest(HashMap<String, Object> map) {
		this.keyword = (String) map.get("keyword");
		this.city = (String) map.get("city");
		this.jobname = (String) map.get("jobname");
		// A missing or null Integer key throws NullPointerException when unboxed, and a value of
		// another type, such as a Long, throws ClassCastException; a missing String key just
		// leaves its field null.
		this.jobtype = (Integer) map.get("jobtype");
		this.salary = (Integer) map.get("salary");
		this.rworkage = (Integer) map.get("rworkage");
		this.education = (String) map.get("education");
		this.num = (Integer) map.get("num");
		this.marktime = (String) map.get("marktime");
	}
}
