/*
 * Unpacks thirteen keys from the params map into typed fields; any other keys are ignored, and a
 * missing String key gives null.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * Request body of updateJob, filled from the caller's map. type, salary, rworkage and jobtype
 * must be Integer values; type 0 publishes a new job, 1 updates jobinfoid.
 */
public class UpdateJobRequest {
	private int type;
	private String jobinfoid;
	private String userid;
	private String jobcontent;
	private String jobcontentid;
	private String jobname;
	private String city;
	private int salary;
	private String education;
	private int rworkage;
	private int jobtype;
	private String content;
	private String detailedaddress;

	public UpdateJobRequest(HashMap<String, Object> params) {
		// Each Integer cast unboxes into an int, so a missing or null type, salary, rworkage or
		// jobtype throws NullPointerException, and a Long or String value throws
		// ClassCastException; the constructor then fails and no request is built. For example,
		// params without salary passes type through city, then throws at salary.
		this.type = (Integer) params.get("type");
		this.jobinfoid = (String) params.get("jobinfoid");
		this.userid = (String) params.get("userid");
		this.jobcontent = (String) params.get("jobcontent");
		this.jobcontentid = (String) params.get("jobcontentid");
		this.jobname = (String) params.get("jobname");
		this.city = (String) params.get("city");
		this.salary = (Integer) params.get("salary");
		this.education = (String) params.get("education");
		this.rworkage = (Integer) params.get("rworkage");
		this.jobtype = (Integer) params.get("jobtype");
		this.content = (String) params.get("content");
		this.detailedaddress = (String) params.get("detailedaddress");
	}
}
