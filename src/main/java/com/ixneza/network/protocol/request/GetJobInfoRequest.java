/*
 * Request body identifying a job by jobinfoid together with a userid, both set in the constructor.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetJobInfoRequest
 * @Description: 获取职位信息
 */
public class GetJobInfoRequest{
	private String userid;
	private String jobinfoid;

	public GetJobInfoRequest(String userid, String jobinfoid) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
	}
	
}
