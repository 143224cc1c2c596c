/*
 * Flat holder for a famous-guest meetup's details. It covers the meetup itself (ids, live type,
 * content, cover, time, stream URL), the host's name and picture, and the hosting company's
 * profile. Every field has a plain getter and setter with no checks or derived values. The image
 * list holds ImagelistItem entries.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ImagelistItem;

import java.util.ArrayList;

/**获取大咖见面会基本信息
 *
 */
public class GetFamousInfoResponse extends BaseResponse {

	private String city;
	/**
	 * Three separate ids are kept (companyid, id and userid), and none is derived from another.
	 */
	private String companyid;
	/**
	 * pnum is an int count while hotvalue is a String, so they read 0 and null respectively when
	 * unset.
	 */
	private int pnum;
	private String hotvalue;
	private String companyinfo;
	/**
	 * Coordinates are strings and must be parsed, for example with Double.parseDouble(latitude),
	 * before they can be used as numbers.
	 */
	private String latitude;
	private String longitude;
	/**
	 * livetype is an int code that reads 0 when unset.
	 */
	private int livetype;
	/**
	 * getLiveconent and setLiveconent follow the field name liveconent exactly, so renaming one
	 * means renaming all three.
	 */
	private String liveconent;
	private String liveimg;
	/**
	 * The live time is held twice: livetime as a long and livedate as text. Setting one does not
	 * update the other.
	 */
	private long livetime;
	private String livedate;
	private String userid;
	private String imgurl;
	private String name;
	/**
	 * iscollection, isrz and isauthority are int flags that default to 0.
	 */
	private int iscollection;
	private int isrz;
	/**
	 * Stays null until setImglist is called, so check it before iterating.
	 */
	private ArrayList<ImagelistItem> imglist;
	private String companyname;
	/**
	 * companyscale is a numeric code that is not decoded here.
	 */
	private int companyscale;
	private String companyaddr;
	private String companytel;
	/**
	 * fuli is a single string, not a list.
	 */
	private String fuli;
	private int isauthority;
	private String companyweb;
	private String position;
	/**
	 * liveurl is stored as plain text; nothing here validates it.
	 */
	private String liveurl;
	private String id;
	private String companylogo;
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public int getPnum() {
		return pnum;
	}
	public void setPnum(int pnum) {
		this.pnum = pnum;
	}
	public String getHotvalue() {
		return hotvalue;
	}
	public void setHotvalue(String hotvalue) {
		this.hotvalue = hotvalue;
	}
	public String getCompanyinfo() {
		return companyinfo;
	}
	public void setCompanyinfo(String companyinfo) {
		this.companyinfo = companyinfo;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public int getLivetype() {
		return livetype;
	}
	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}
	public String getLiveconent() {
		return liveconent;
	}
	public void setLiveconent(String liveconent) {
		this.liveconent = liveconent;
	}
	public String getLiveimg() {
		return liveimg;
	}
	public void setLiveimg(String liveimg) {
		this.liveimg = liveimg;
	}
	public String getLivedate() {
		return livedate;
	}
	public void setLivedate(String livedate) {
		this.livedate = livedate;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIscollection() {
		return iscollection;
	}
	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}
	public int getIsrz() {
		return isrz;
	}
	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}
	public ArrayList<ImagelistItem> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<ImagelistItem> imglist) {
		this.imglist = imglist;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public int getCompanyscale() {
		return companyscale;
	}
	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
	}
	public String getCompanyaddr() {
		return companyaddr;
	}
	public void setCompanyaddr(String companyaddr) {
		this.companyaddr = companyaddr;
	}
	public String getCompanytel() {
		return companytel;
	}
	public void setCompanytel(String companytel) {
		this.companytel = companytel;
	}
	public String getFuli() {
		return fuli;
	}
	public void setFuli(String fuli) {
		this.fuli = fuli;
	}
	public int getIsauthority() {
		return isauthority;
	}
	public void setIsauthority(int isauthority) {
		this.isauthority = isauthority;
	}
	public String getCompanyweb() {
		return companyweb;
	}
	public void setCompanyweb(String companyweb) {
		this.companyweb = companyweb;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getLiveurl() {
		return liveurl;
	}
	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}
	/**
	 * Returns the raw long livetime. Its unit is not fixed here, and livedate is not consulted.
	 */
	public long getLivetime() {
		return livetime;
	}
	public void setLivetime(long livetime) {
		this.livetime = livetime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompanylogo() {
		return companylogo;
	}
	public void setCompanylogo(String companylogo) {
		this.companylogo = companylogo;
	}
	
}
