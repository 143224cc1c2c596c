/*
 * Response adding one sctoken string, readable through a getter; no setter exists here.
 */
package com.ixneza.protocol.response;

public class ScloginResponse extends BaseResponse {
	

	private String sctoken;
	
	public String getSctoken() {
		return sctoken;
	}
	
}
