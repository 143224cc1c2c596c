/*
 * Carries a JoblistItem list with a marktime string and a num count, each behind a plain getter
 * and setter with no checks.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.JoblistItem;

import java.util.ArrayList;

public class GetFamousListResponse extends BaseResponse {
	
	/**
	 * Null until setJoblist is called, and getJoblist returns this same reference.
	 */
	private ArrayList<JoblistItem> joblist;
	
	private String marktime;
	public String getMarktime(){
		return marktime;
	}
	public void setMarktime(String marktime){
		this.marktime=marktime;
	}

	private int num;
	public int getNum(){
		return num;
	}
	public void setNum(int num){
		this.num=num;
	}


	public ArrayList<JoblistItem> getJoblist(){
		return joblist;
	}
	public void setJoblist(ArrayList<JoblistItem> joblist){
		this.joblist=joblist;
	}


}
