/*
 * Holds a list of InterviewerJobItem with no marktime or num; getList returns the stored list
 * itself.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InterviewerJobItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetInterviewerJobsResponse extends BaseResponse {
	private ArrayList<InterviewerJobItem> list;

	public ArrayList<InterviewerJobItem> getList() {
		return list;
	}
}
