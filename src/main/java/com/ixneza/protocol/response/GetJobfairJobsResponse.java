/*
 * Extends BaseResponse with one page of job-fair rows. marktime and num come back as sent, and
 * getList hands the rows out as whatever GetJobItem subtype the caller assigns them to.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GetJobItem;

import java.util.ArrayList;

/**
 * Reply of getJobfairJobs: one page of the jobs of a job fair.
 */
public class GetJobfairJobsResponse extends BaseResponse {
	private String marktime;
	private int num;
	private ArrayList<JobFairJobs> list;

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	/** The rows are JobFairJobs, read as JobFairJobs or as GetJobItem by the screens. */
	@SuppressWarnings("unchecked")
	public <T extends GetJobItem> ArrayList<T> getList() {
		// Gson fills the list with JobFairJobs from the declared field type, so the result holds
		// only for T equal to JobFairJobs or GetJobItem.
		return (ArrayList<T>) list;
	}
}
