/*
 * Serializable record of one chat conversation entry. It holds the partner's name, ids, avatar URL
 * and jid, the last message and its time, the owning user's id, an unread count, and two integer
 * codes. Every field is private and is reached only through a plain getter and setter. No checks
 * are made, so string fields stay null and int fields stay 0 until set.
 */
package com.ixneza.classes;

import java.io.Serializable;

public class ChatInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps already-serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 3916590492723947183L;

	private String username;
	private String userid;
	private String lastinfo;
	private String lasttime;
	private String imgurl;
	private String jid;
	private String selfuserid;
	/**
	 * sex and roletype are stored as raw ints, and no mapping of their values is defined in this
	 * class.
	 */
	private int unreadcount;
	private int sex;
	private int roletype;


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLastinfo() {
		return lastinfo;
	}

	public void setLastinfo(String lastinfo) {
		this.lastinfo = lastinfo;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getSelfuserid() {
		return selfuserid;
	}

	public void setSelfuserid(String selfuserid) {
		this.selfuserid = selfuserid;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public void setUnreadcount(int unreadcount) {
		this.unreadcount = unreadcount;
	}


	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRoletype() {
		return roletype;
	}

	public void setRoletype(int roletype) {
		this.roletype = roletype;
	}
}
