/*
 * Built through setters and read back through getters for jobid and jobname. It is Serializable so
 * a whole node can be passed as one value.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Job-category node of the local job tables.
 */
@SuppressWarnings("serial")
public class JobInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the fields. Any field change
	 * then breaks reading copies serialized before it.
	 */
	private String jobid;
	private String jobname;
	private int level;
	private String parentid;

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
