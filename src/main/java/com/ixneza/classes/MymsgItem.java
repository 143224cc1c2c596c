/*
 * Holds one message entry of 24 fields, with type stored alongside the rest. Fields the JSON
 * leaves out stay null or 0. Every field is read-only except ishandle, which has a setter so the
 * loaded copy can be updated, and the class is Serializable so a whole entry can be passed.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class MymsgItem implements Serializable {
	/**
	 * No serialVersionUID is declared, so adding or removing a field breaks reading copies
	 * serialized before.
	 */
	private int age;
	private String aid;
	private String city;
	private String companyname;
	private String content;
	private String education;
	private String icode;
	/**
	 * Named imageurl, unlike imgurl in most other beans, and the JSON key must be spelled the same
	 * way.
	 */
	private String imageurl;
	/**
	 * The only field with a setter. setIshandle writes it with no range check.
	 */
	private int ishandle;
	private String jobcontent;
	private String msgid;
	private String name;
	private String objid;
	private String position;
	private String refreshtime;
	private int sex;
	/**
	 * time and refreshtime are separate Strings, and nothing here relates them.
	 */
	private String time;
	private String title;
	private int type;
	private String videoimg;
	private String videourl;
	private int workage;
	private String liveid;
	/**
	 * Both id and msgid are kept, and the class does not tie one to the other.
	 */
	private String id;

	public int getAge() {
		return age;
	}

	public String getAid() {
		return aid;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContent() {
		return content;
	}

	public String getEducation() {
		return education;
	}

	public String getIcode() {
		return icode;
	}

	public String getImageurl() {
		return imageurl;
	}

	public int getIshandle() {
		return ishandle;
	}

	public void setIshandle(int ishandle) {
		this.ishandle = ishandle;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getName() {
		return name;
	}

	public String getObjid() {
		return objid;
	}

	public String getPosition() {
		return position;
	}

	public String getRefreshtime() {
		return refreshtime;
	}

	public int getSex() {
		return sex;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getVideourl() {
		return videourl;
	}

	public int getWorkage() {
		return workage;
	}

	public String getId() {
		return id;
	}

	public String getLiveid() {
		return liveid;
	}
}
