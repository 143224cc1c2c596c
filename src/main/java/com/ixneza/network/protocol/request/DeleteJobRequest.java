/*
 * Request body holding a userid and a jobinfoid, set once in the constructor, with no accessors.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: DeleteJobRequest
 */
public class DeleteJobRequest {

	private String userid;
	private String jobinfoid;
	
	public DeleteJobRequest(String userid,String jobinfoid) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
	}
	
}
