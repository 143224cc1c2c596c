/*
 * Wraps a single InterviewData object, also from the request package, with a getter and setter and
 * no checks.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.InterviewData;

public class GetInterviewerResponse extends BaseResponse {
	
	private InterviewData data;
	public InterviewData getData(){
		return data;
	}
	
	public void setData(InterviewData data){
		this.data=data;
	}
	
}
