/*
 * Adds one string, tokenstr, to BaseResponse, read and written unchanged.
 */
package com.ixneza.protocol.response;

public class GetTokenResponse extends BaseResponse {

	private String tokenstr;

	public String getTokenstr() {
		return tokenstr;
	}

	public void setTokenstr(String tokenstr) {
		this.tokenstr = tokenstr;
	}

}
