/*
 * Holds one enterprise page's data as plain fields with getters and setters, extends BaseResponse,
 * and is marked Serializable. The thirteen-argument constructor fills the profile fields in one
 * call. The list, counters, flags, ids and video fields can only be filled through their setters.
 * No accessor validates, copies or converts anything, so each value comes back exactly as stored,
 * including null strings and zero ints.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ImageTextInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetEnterprisePageResponse extends BaseResponse implements Serializable {

	/**
	 * Neither constructor sets this field; only setCompanyid assigns it.
	 */
	private String companyid;

	/**
	 * Leaves every String and the list null and every int 0, so all values must come from setters.
	 */
	public GetEnterprisePageResponse() {
	}

	/**
	 * Each argument goes into the field of the same name, but the argument order differs from the
	 * field order: companylogoid is next to last and industry is last. For example, passing 12 as
	 * the final argument sets industry to 12. Meanwhile companyid, companyinfo, list, eid, id,
	 * videoimg and videourl stay null, and iscollection, iscertification, ispraise, jobnum,
	 * commentnum and praisenum stay 0.
	 */
	public GetEnterprisePageResponse(String companyname, String shortname, int companyscale, String companyweb, String companybright, String companyaddr, String latitude, String longitude, String companytel, String city, String companylogo, String companylogoid, int industry) {
		this.companyname = companyname;
		this.shortname = shortname;
		this.companyscale = companyscale;
		this.companyweb = companyweb;
		this.companybright = companybright;
		this.companyaddr = companyaddr;
		this.latitude = latitude;
		this.longitude = longitude;
		this.companytel = companytel;
		this.city = city;
		this.companylogo = companylogo;
		this.companylogoid = companylogoid;
		this.industry = industry;
	}

	public String getCompanyid(){
		return companyid;
	}
	public void setCompanyid(String companyid){
		this.companyid=companyid;
	}
	
	private String companyname;
	public String getCompanyname(){
		return companyname;
	}
	public void setCompanyname(String companyname){
		this.companyname=companyname;
	}

	private String shortname;
	public String getShortname(){
		return shortname;
	}
	public void setShortname(String shortname){
		this.shortname=shortname;
	}

	
	
	private int companyscale;
	public int getCompanyscale(){
		return companyscale;
	}
	public void setCompanyscale(int companyscale){
		this.companyscale=companyscale;
	}
	
	private int industry;
	public int getIndustry(){
		return industry;
	}
	public void setIndustry(int industry){
		this.industry=industry;
	}
	
	/**
	 * getList hands back the stored ArrayList itself, so adding or removing items through that
	 * reference changes this object. The field is null until setList runs.
	 */
	private ArrayList<ImageTextInfo> list;
	public ArrayList<ImageTextInfo> getList(){
		return list;
	}
	public void setList(ArrayList<ImageTextInfo> list){
		this.list=list;
	}   
	private String companylogo;
	public String getCompanylogo(){
		return companylogo;
	}
	public void setCompanylogo(String companylogo){
		this.companylogo=companylogo;
	}   
	private String companyweb;
	public String getCompanyweb(){
		return companyweb;
	}
	public void setCompanyweb(String companyweb){
		this.companyweb=companyweb;
	}   
	private String city;
	public String getCity(){
		return city;
	}
	public void setCity(String city){
		this.city=city;
	}   
	
	private String companyaddr;	
	public String getCompanyaddr(){
		return companyaddr;
	}
	public void setCompanyaddr(String companyaddr){
		this.companyaddr=companyaddr;
	}
	

	private String companybright;	
	public String getCompanybright(){
		return companybright;
	}
	public void setCompanybright(String companybright){
		this.companybright=companybright;
	}
	private String companyinfo;	
	public String getCompanyinfo(){
		return companyinfo;
	}
	public void setCompanyinfo(String companyinfo){
		this.companyinfo=companyinfo;
	}
	/**
	 * Latitude and longitude are Strings with no parsing or range check, so a caller needing
	 * numbers must convert them and handle null or non-numeric text.
	 */
	private String latitude;	
	public String getLatitude(){
		return latitude;
	}
	public void setLatitude(String latitude){
		this.latitude=latitude;
	}
	private String longitude;	
	public String getLongitude(){
		return longitude;
	}
	public void setLongitude(String longitude){
		this.longitude=longitude;
	}
	private String companytel;	
	public String getCompanytel(){
		return companytel;
	}
	public void setCompanytel(String companytel){
		this.companytel=companytel;
	}	
	private String companylogoid;
	public String getCompanylogoid(){
		return companylogoid;
	}
	public void setCompanylogoid(String companylogoid){
		this.companylogoid=companylogoid;
	}   

	
	/**
	 * Stored as a plain int rather than a boolean, so any int value is kept and returned
	 * unchanged; iscertification below works the same way.
	 */
	private int iscollection;
	public int getIscollection(){
		return iscollection;
	}
	public void setIscollection(int iscollection){
		this.iscollection=iscollection;
	}	
	private int iscertification;
	public int getIscertification(){
		return iscertification;
	}
	public void setIscertification(int iscertification){
		this.iscertification=iscertification;
	}	
	private String eid;
	public String getEid(){
		return eid;
	}
	public void setEid(String eid){
		this.eid=eid;
	}	

	/**
	 * These four counters are independent ints, and none is bounded or tied to the list size or
	 * any other field.
	 */
	private int ispraise;
	private int jobnum;
	private int commentnum;
	private int praisenum;
	public int getIspraise(){
		return ispraise;
	}
	public void setIspraise(int ispraise){
		this.ispraise=ispraise;
	}
	public int getJobnum(){
		return jobnum;
	}
	public void setJobnum(int jobnum){
		this.jobnum=jobnum;
	}
	public int getCommentnum(){
		return commentnum;
	}
	public void setCommentnum(int commentnum){
		this.commentnum=commentnum;
	}
	public int getPraisenum(){
		return praisenum;
	}
	public void setPraisenum(int praisenum){
		this.praisenum=praisenum;
	}
	private String id;
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id=id;
	}
	
	
	private String videoimg;
	
	public String getVideoimg(){
		return videoimg;
	}
	public void setVideoimg(String videoimg){
		this.videoimg=videoimg;
	}

	private String videourl;
	public String getVideourl(){
		return videourl;
	}
	public void setVideourl(String videourl){
		this.videourl=videourl;
	}
	
}
