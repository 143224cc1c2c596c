/*
 * Holds the parsed interview appraisal reply: a marktime, a num and a list of InterviewAppraise
 * entries, each filled by Gson from the JSON key of the same name, as in the sample below.
 */
package com.ixneza.protocol.dao;

import com.ixneza.protocol.response.BaseResponse;
import com.ixneza.network.protocol.response.InterviewAppraise;

import java.util.List;

public class GetInterviewAppraiseResponse extends BaseResponse{
	/*
第一次获取:
{"marktime":"2014-09-26 17:27:23","num":205,"list":[{"operatorid":2,"aid":80,"star":3,"logtime":"2014-10-20 19:11:11","logtype":6,"label":{"labelname":"专","labelcode":"EN01"},"usercode":"sample_user"}]}
*/
	private String marktime;
	private int num;
	/**
	 * Stays null when the reply carries no list key, so callers check it before iterating.
	 */
	private List<InterviewAppraise> list;
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<InterviewAppraise> getList() {
		return list;
	}
	public void setList(List<InterviewAppraise> list) {
		this.list = list;
	}
	
}
