/*
 * Carries the query for a page of job seekers who applied to appear, scoped by user, job fair,
 * meetup and position, with a row count and a marktime cursor. It can be built from explicit
 * arguments or from a map whose keys match the field names. Both constructors fill all six fields.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * 获取参与大咖上镜头的求职者列表
 */
public class GetapplyshowlistRequest {
	/**
	 * 用户id
	 */
	private String id;
	/**
	 * 招聘会id
	 */
	private String jobfairid;
	/**
	 * 大咖见面会id
	 */
	private String famousid;
	/**
	 * 职位id
	 */
	private String jobinfoid;
	/**
	 * 获取条数
	 */
	private int num;
	/**
	 * 第一次传0
	 */
	private String marktime;
	
	
	/**
	 * 
	 * @param id 用户ID
	 * @param jobfairid 招聘会ID
	 * @param famousid 大咖见面
	 * @param jobinfoid 职位ID
	 * @param num 获取条数
	 * @param marktime 第一次传0
	 */
	public GetapplyshowlistRequest(String id, String jobfairid,
			String famousid, String jobinfoid, int num, String marktime) {
		super();
		this.id = id;
		this.jobfairid = jobfairid;
		this.famousid = famousid;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;
	}
	
	
	/**
	 * Reads each field by its own name. A missing String key leaves that field null, and a value
	 * of another type throws ClassCastException. The num entry must be present as an Integer,
	 * because unboxing null throws NullPointerException.
	 */
	public GetapplyshowlistRequest(HashMap<String, Object> msg) {
		this.id = (String)msg.get("id");
		this.jobfairid = (String)msg.get("jobfairid");
		this.famousid = (String)msg.get("famousid");
		this.jobinfoid = (String)msg.get("jobinfoid");
		this.num = (Integer)msg.get("num");
		this.marktime = (String)msg.get("marktime");
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getJobfairid() {
		return jobfairid;
	}


	public void setJobfairid(String jobfairid) {
		this.jobfairid = jobfairid;
	}


	public String getFamousid() {
		return famousid;
	}


	public void setFamousid(String famousid) {
		this.famousid = famousid;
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
