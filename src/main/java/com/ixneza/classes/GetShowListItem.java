/*
 * Holds one show entry with a getter and setter for nearly every field, so it can be filled from
 * JSON or assembled in code. It is Serializable so a whole entry can be passed as one value. Its
 * images are kept in an ArrayList of ImgList, and both ArrayList and ImgList are Serializable, so
 * the nested list serializes with the entry.
 */
package com.ixneza.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class GetShowListItem implements Serializable {
	/**
	 * No serialVersionUID is declared, because the warning is suppressed. The JVM therefore
	 * derives one from the class shape, and adding or removing a field changes it, so copies
	 * serialized before the change fail to read.
	 */
	private String id;
	/**
	 * Set only through setUploadState, and the class puts no limit on its values.
	 */
	private int uploadState;
	private String userid;
	private String vid;
	/**
	 * setImglist stores the caller's list object itself, so later changes to that list show up
	 * here too.
	 */
	private ArrayList<ImgList> imglist;
	private String name;
	private String position;
	private String time;
	/**
	 * Counts are plain ints set by setters with no check, so negative values are accepted.
	 */
	private int praisenum;
	private int disnum;
	/**
	 * ispraise, iscollection and isopen are ints, not booleans. This class gives their values no
	 * meaning.
	 */
	private int ispraise;
	private String imgurl;
	private String companyname;
	private String content;
	private String city;
	private int iscollection;
	private int isopen;
	private int type;
	private String jobfarid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUploadState() {
		return uploadState;
	}

	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public ArrayList<ImgList> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImgList> imglist) {
		this.imglist = imglist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public int getDisnum() {
		return disnum;
	}

	public void setDisnum(int disnum) {
		this.disnum = disnum;
	}

	public int getIspraise() {
		return ispraise;
	}

	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getJobfarid() {
		return jobfarid;
	}

	public void setJobfarid(String jobfarid) {
		this.jobfarid = jobfarid;
	}
}
