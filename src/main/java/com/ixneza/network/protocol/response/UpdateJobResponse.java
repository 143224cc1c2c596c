/*
 * Extends BaseResponse with one string, jobinfoid, which is read and written through a plain
 * getter and setter.
 */
package com.ixneza.network.protocol.response;

public class UpdateJobResponse extends BaseResponse {

	private String jobinfoid;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

}
