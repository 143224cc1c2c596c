/*
 * Holds one tokenstr string with a getter and setter; no format check or trimming is applied.
 */
package com.ixneza.network.protocol.response;

public class GetLogintokenResponse extends BaseResponse {
	

	private String tokenstr;
	public String getTokenstr(){
		return tokenstr;
	}
	public void setTokenstr(String tokenstr){
		this.tokenstr=tokenstr;
	}
}
