/*
 * Holds one record entry whose keys area_txt and status_txt use underscores. The getters keep
 * those underscores, so the field names must stay as they are to match the JSON.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class InterviewRecordItem {
	private String area_txt;
	/**
	 * count is a String, so any arithmetic on it needs parsing first.
	 */
	private String count;
	private String id;
	private String job;
	private String name;
	private String photo;
	/**
	 * status is an int stored next to the status_txt String. The class does not keep the two in
	 * step.
	 */
	private int status;
	private String status_txt;
	private String time;
	private String userid;

	public String getArea_txt() {
		return area_txt;
	}

	public String getCount() {
		return count;
	}

	public String getId() {
		return id;
	}

	public String getJob() {
		return job;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_txt() {
		return status_txt;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}
}
