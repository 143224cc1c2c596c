/*
 * Serializable, read-only record of an interviewer's live listing. It holds the name, position,
 * photo, email and user id, the company id and name, follow and certification flags, a title, the
 * modification time, a video image and vid.
 */
package com.ixneza.classes;

import java.io.Serializable;

public class LiveorderlistItem implements Serializable {
	/**
	 * 面试官名字
	 */
	private String name;
	/**
	 * 面试官职位
	 */
	private String position;
	/**
	 * 面试官头像
	 */
	private String photo;
	/**
	 * 公司ID
	 */
	private String companyid;
	/**
	 * 面试官email
	 */
	private String email;
	/**
	 * 面试官userid
	 */
	private String userid;
	/**
	 * Held as one String rather than a collection, so its structure is whatever the side that
	 * fills it encodes.
	 */
	private String joblist;
	/**
	 * 是否关注
	 */
	private int isfocus;
	/**
	 * 是否认证
	 */
	private int isrz;
	/**
	 * 公司名字
	 */
	private String companyname;
	
	private String title;

	private String time;//修改时间

	private String videoimg;

	private String vid;

	public String getVid() {
		return vid;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getTime() {
		return time;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getJoblist() {
		return joblist;
	}

	public int getIsfocus() {
		return isfocus;
	}

	public int getIsrz() {
		return isrz;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoto() {
		return photo;
	}

	public String getUserid() {
		return userid;
	}
}
