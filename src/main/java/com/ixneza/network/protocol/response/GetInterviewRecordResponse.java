/*
 * Wraps an InterviewRecordItem list in a package-private field; getList returns the stored
 * reference, not a copy.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InterviewRecordItem;

import java.util.ArrayList;

public class GetInterviewRecordResponse extends BaseResponse {
	ArrayList<InterviewRecordItem> list;
	public ArrayList<InterviewRecordItem> getList() {
		return list;
	}

	public void setList(ArrayList<InterviewRecordItem> list) {
		this.list = list;
	}	
}
