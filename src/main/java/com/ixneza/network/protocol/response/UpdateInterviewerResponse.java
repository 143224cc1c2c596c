/*
 * Carries the interviewerid string of the reply, read through getInterviewerid; nothing here sets
 * it.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class UpdateInterviewerResponse extends BaseResponse {
	private String interviewerid;

	public String getInterviewerid() {
		return interviewerid;
	}
}
