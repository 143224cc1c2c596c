/*
 * Holds one response that extends BaseResponse and mixes person fields, company fields and
 * live-related fields with an ImagelistItem list. Each field has a plain getter and setter pair,
 * and nothing validates, converts or derives a value, so an unset field reads as null for objects
 * and 0 for the ints and the long. The class declares no constructor, so Java supplies the
 * no-argument one and the object is filled through setters alone.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.ImagelistItem;

import java.util.ArrayList;

public class GetFamousInfoResponse extends BaseResponse {
    private String city;
    private String companyid;
    /**
     * pnum is an int counter with no range check. The hotvalue beside it is a String and is never
     * compared numerically here.
     */
    private int pnum;
    private String hotvalue;
    private String companyinfo;
    /**
     * Coordinates are kept as Strings, as in GetEnterprisePageResponse, so converting them to
     * numbers is the caller's job.
     */
    private String latitude;
    private String longitude;
    /**
     * The live-related values use mixed types: livetype is an int code, livedate is a String and
     * livetime further down is a long. Code that compares the date with the time must convert
     * between them itself.
     */
    private int livetype;
    private String liveconent;
    private String liveimg;
    private String livedate;
    private String userid;
    private String imgurl;
    private String name;
    /**
     * These flags are ints, not booleans, and isrz and isauthority below follow the same pattern.
     * This class gives no value a meaning.
     */
    private int iscollection;
    private int isrz;
    /**
     * setImglist keeps the caller's list object and getImglist returns that same object, so edits
     * through one are visible through the other.
     */
    private ArrayList<ImagelistItem> imglist;
    private String companyname;
    /**
     * companyscale is an int code, as in the enterprise page response, while the other company
     * fields here are all Strings.
     */
    private int companyscale;
    private String companyaddr;
    private String companytel;
    private String fuli;
    private int isauthority;
    private String companyweb;
    private String position;
    private String liveurl;
    /**
     * A long, so it can hold values beyond the int range; it reads as 0 when never set.
     */
    private long livetime;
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
