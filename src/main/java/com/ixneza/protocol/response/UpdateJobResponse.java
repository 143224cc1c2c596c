/*
 * Response adding a jobinfoid string to BaseResponse, with a plain getter and setter.
 */
package com.ixneza.protocol.response;

public class UpdateJobResponse extends BaseResponse {
	private String jobinfoid;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
}
