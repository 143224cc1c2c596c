/*
 * Detail reply to read once getCode() is 0. It holds header strings, an image list, the isjoin and
 * iscollection flags, and a live block (liveurl, livetype, liveimg, livedate, liveconent). isjoin,
 * iscollection and livetype are ints, so a reply without those keys leaves them 0. Every other
 * field is a string taken as sent, and imglist is null rather than empty when its key is missing.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

import com.ixneza.classes.ImagelistItem;

/**
 * Reply of getherohuiinfo.
 */
public class HerohuiinfoResponse extends BaseResponse {
	private ArrayList<ImagelistItem> imglist;
	private int isjoin;
	private int iscollection;
	private String title;
	private String name;
	private String puter;
	private String pnum;
	private String date;
	private String addr;
	private String content;
	private String imgurl;
	private String liveurl;
	private int livetype;
	private String liveimg;
	private String livedate;
	private String liveconent;

	public ArrayList<ImagelistItem> getImglist() {
		return imglist;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public int getIscollection() {
		return iscollection;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getPuter() {
		return puter;
	}

	public String getPnum() {
		return pnum;
	}

	public String getDate() {
		return date;
	}

	public String getAddr() {
		return addr;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public int getLivetype() {
		return livetype;
	}

	public String getLiveimg() {
		return liveimg;
	}

	public String getLivedate() {
		return livedate;
	}

	public String getLiveconent() {
		return liveconent;
	}
}
