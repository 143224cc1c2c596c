/*
 * Carries a content string and a name string, both null unless the body holds them.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetLiveAQuestionResponse extends BaseResponse {
	private String content;
	private String name;

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}
}
