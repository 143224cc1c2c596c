/*
 * Holds one record's data as getter-and-setter pairs with no logic: id, title, city, labels, image
 * and time strings, several int flags and counts, and four lists of different element types.
 * Nothing is parsed, checked or copied. Until their setters run, the strings and lists read null
 * and the ints read 0.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.FamousAlumniItem;
import com.ixneza.classes.FamousEnterpriseItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.classes.ProfessionItem;

import java.util.ArrayList;

public class GetJobfaridInfoResponse extends BaseResponse {
	private String id;
	private String title;
	private String city;
	private int iscollection;
	private String labels;
	/**
	 * isjoin, isattend and iscollection are plain ints rather than booleans, so any int value
	 * passes through.
	 */
	private int isjoin; 
	private int isattend;
	/**
	 * pnum, jnum and enumber are ints, while commentnum below is a String. A caller that does
	 * arithmetic on the comment count must parse it and handle null or non-numeric text.
	 */
	private int pnum;
	private int jnum;
	private int enumber;
	private String mainimg;
	/**
	 * btime and etime are unparsed Strings, and nothing checks that one comes before the other.
	 */
	private String btime;
	private String etime;
	private String commentnum;
	
	public String getCommentnum() {
		return commentnum;
	}
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
	public String getBtime() {
		return btime;
	}
	public void setBtime(String btime) {
		this.btime = btime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public int getActstate() {
		return actstate;
	}
	public void setActstate(int actstate) {
		this.actstate = actstate;
	}	
	/**
	 * Declared after its accessors, which Java permits; it is set only through setActstate.
	 */
	private int actstate;
	/**
	 * list, slist, plist and elist each hold a different element type, and each getter returns the
	 * stored ArrayList itself, so changes made through it affect this object.
	 */
	private ArrayList<ImageTextInfo> list;
	/**
	 * A plain int; nothing in this class chooses between the lists based on its value.
	 */
	private int jobfaridtype;
	private ArrayList<ProfessionItem> slist;
	public ArrayList<ProfessionItem> getSlist() {
		return slist;
	}
	public void setSlist(ArrayList<ProfessionItem> slist) {
		this.slist = slist;
	}
	private ArrayList<FamousAlumniItem> plist;
	private ArrayList<FamousEnterpriseItem> elist;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getIscollection() {
		return iscollection;
	}
	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}
	public String getLabels() {
		return labels;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	
	public int getIsjoin() {
		return isjoin;
	}
	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}
	public int getIsattend() {
		return isattend;
	}
	public void setIsattend(int isattend) {
		this.isattend = isattend;
	}
	
	
	public int getPnum() {
		return pnum;
	}
	public void setPnum(int pnum) {
		this.pnum = pnum;
	}
	public int getJnum() {
		return jnum;
	}
	public void setJnum(int jnum) {
		this.jnum = jnum;
	}
	public int getEnumber() {
		return enumber;
	}
	public void setEnumber(int enumber) {
		this.enumber = enumber;
	}
	public String getMainimg() {
		return mainimg;
	}
	public void setMainimg(String mainimg) {
		this.mainimg = mainimg;
	}
	public ArrayList<ImageTextInfo> getList() {
		return list;
	}
	public void setList(ArrayList<ImageTextInfo> list) {
		this.list = list;
	}
	
	public int getJobfaridtype() {
		return jobfaridtype;
	}
	public void setJobfaridtype(int jobfaridtype) {
		this.jobfaridtype = jobfaridtype;
	}
	
	public ArrayList<FamousAlumniItem> getPlist() {
		return plist;
	}
	public void setPlist(ArrayList<FamousAlumniItem> plist) {
		this.plist = plist;
	}
	public ArrayList<FamousEnterpriseItem> getElist() {
		return elist;
	}
	public void setElist(ArrayList<FamousEnterpriseItem> elist) {
		this.elist = elist;
	}
	
	
	
}
