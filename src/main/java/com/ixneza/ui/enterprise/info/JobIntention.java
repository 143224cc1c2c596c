/*
 * Read-only values set by Gson. worktype is an index, not text, and salary stays the text as sent.
 */
package com.ixneza.ui.enterprise.info;

/**
 * Job intention part of a talent detail: wanted job, area, salary text and work type index.
 */
public class JobIntention {
	private String job;
	private String area;
	private String salary;
	private int worktype;

	public String getJob() {
		return job;
	}

	public String getArea() {
		return area;
	}

	public String getSalary() {
		return salary;
	}

	public int getWorktype() {
		return worktype;
	}
}
