/*
 * Holds type, jobinfoid, num and marktime, set together by the constructor and each exposed
 * through a getter and setter. It has no userid field. The explicit super() call only invokes
 * Object's constructor. None of the values is checked, so num may be any int.
 */
package com.ixneza.protocol.request;

public class JobAttentionListRequest {
	private int type;
	private String jobinfoid;
	private int num;
	private String marktime;
	public JobAttentionListRequest(int type, String jobinfoid, int num,
			String marktime) {
		super();
		this.type = type;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
}
