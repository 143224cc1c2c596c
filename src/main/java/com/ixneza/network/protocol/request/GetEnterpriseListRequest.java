/*
 * Request body whose only content is a phonenum string, set by the constructor.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: GetEnterpriseListRequest
 */
public class GetEnterpriseListRequest{
	
	private String phonenum;

	public GetEnterpriseListRequest(String phonenum) {
		this.phonenum = phonenum;
	}
	
	
}
