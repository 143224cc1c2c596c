/*
 * Holds the fields for an interview job: the strings uploadip, jobinfoid, videourl and videoimg,
 * and the ints ishandler, qtype and isregist. Each has a plain getter and setter, and none is
 * validated or converted, so strings read null and ints read 0 until set.
 */
package com.ixneza.network.protocol.response;

public class GetInterviewJobResponse extends BaseResponse {

	private String uploadip;
	private String jobinfoid;
	/**
	 * ishandler, qtype and isregist are plain ints rather than booleans or enums, so this class
	 * accepts any value for them.
	 */
	private int ishandler;

	
	private String videourl;
	private String videoimg;
	private int qtype;
	
	public String getUploadip(){
		return uploadip;
	}
	public void setUploadip(String uploadip){
		this.uploadip=uploadip;
	}   

	
	public String getJobinfoid(){
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid){
		this.jobinfoid=jobinfoid;
	}   

	public int getIshandler(){
		return ishandler;
	}
	public void setIshandler(int ishandler){
		this.ishandler=ishandler;
	}   

	public String getVideourl(){
		return videourl;
	}
	public void setVideourl(String videourl){
		this.videourl=videourl;
	}   
	
	public String getVideoimg(){
		return videoimg;
	}
	public void setVideoimg(String videoimg){
		this.videoimg=videoimg;
	}      
	
	public int getQtype(){
		return qtype;
	}
	public void setQtype(int qtype){
		this.qtype=qtype;
	}
	
	private int isregist;
	public int getIsregist(){
		return isregist;
	}
	public void setIsregist(int isregist){
		this.isregist=isregist;
	}

	
}
