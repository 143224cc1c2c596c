/*
 * Holds one interview record's details in private fields that have getters but no setters, and is
 * marked Serializable on top of its BaseResponse parent.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

public class GetInterviewRecordDetailResponse extends BaseResponse implements Serializable {
	private String job;
	private String time;

	private String photo;
	private String name;
	/**
	 * An int, while edu, industry and area are Strings; none is checked.
	 */
	private int we;
	private String edu;

	private String industry;
	private String area;
	
	private int count;
	/**
	 * status and status_txt are stored separately, and nothing here keeps the number and its text
	 * in step.
	 */
	private int status;
	private String status_txt;
	
	private String jobcontentid;		
	public String getJobcontentid(){
		return jobcontentid;
	}
	
	/**
	 * A separate field from area, with no link between the two kept in this class.
	 */
	private String area_txt;
	public String getArea_txt(){
		return area_txt;
	}
	
	public String getName(){
		return name;
	}

	public String getPhoto(){
		return photo;
	}

	public int getWe(){
		return we;
	}

	public String getEdu(){
		return edu;
	}

	public String getIndustry(){
		return industry;
	}

	public String getArea(){
		return area;
	}

	public String getJob(){
		return job;
	}

	public String getTime(){
		return time;
	}
	
	public int getCount(){
		return count;
	}

	public int getStatus(){
		return status;
	}
	public String getStatus_txt(){
		return status_txt;
	}
}
