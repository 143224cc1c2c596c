package com.ixneza.protocol.response;

/**
 * Job of a job fair; the field names are the JSON keys.
 */
public class JobFairJobs {
	private String jobinfoid;
	private String jobcontent;
	private String companyname;
	private int rworkage;
	private int salary;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getCompanyname() {
		return companyname;
	}

	public int getRworkage() {
		return rworkage;
	}

	public int getSalary() {
		return salary;
	}
}
