package com.ixneza.protocol.response;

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

	public ArrayList<JobFairJobs> getList() {
		return list;
	}
}
