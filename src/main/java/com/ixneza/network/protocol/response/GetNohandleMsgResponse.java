/*
 * Carries a content string and count6, an int that reads 0 when its key is absent.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetNohandleMsgResponse extends BaseResponse {
	private String content;
	private int count6;

	public String getContent() {
		return content;
	}

	public int getCount6() {
		return count6;
	}
}
