/*
 * Holds the data for one company's page as a serializable object that extends BaseResponse:
 * identity and naming strings, int scale and industry codes, contact and location text, an
 * ImageTextInfo list, video links, int flags and int counters. Values come in through the
 * thirteen-argument constructor or the paired setters and are read back through the getters. No
 * method computes or checks anything, so every rule about valid values lives in the code that
 * fills and reads the object.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.ImageTextInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class implements Serializable, Java serialization of an instance also walks the list
 * field, so it succeeds only if every ImageTextInfo element is serializable as well.
 */
public class GetEnterprisePageResponse extends BaseResponse implements Serializable {
    private String companyid;
    private String companyname;
    private String shortname;
    private int companyscale;
    private int industry;
    /**
     * Held by reference: setList stores the caller's ArrayList and getList returns that same
     * object, so changes made on either side show up in both. It stays null until setList runs,
     * because the constructor leaves it unset.
     */
    private ArrayList<ImageTextInfo> list;
    private String companylogo;
    private String companyweb;
    private String city;
    private String companyaddr;
    private String companybright;
    private String companyinfo;
    /**
     * Latitude and longitude stay as text, so any numeric parsing is up to the caller, and a null
     * or malformed value is not caught here.
     */
    private String latitude;
    private String longitude;
    private String companytel;
    private String companylogoid;
    /**
     * These flags are ints, not booleans, and this class gives no particular value a meaning. An
     * instance built by the constructor starts with 0 in each until a setter runs.
     */
    private int iscollection;
    private int iscertification;

    private String eid;
    private int ispraise;
    /**
     * Counters are plain ints with no bounds check, so a negative or oversized value passes
     * through unchanged.
     */
    private int jobnum;
    private int commentnum;
    private int praisenum;
    private String id;

    private String videoimg;

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Declared after its accessors, which Java allows. Like videoimg, it is not set by the
     * constructor and stays null until setVideourl runs.
     */
    private String videourl;

    /**
     * This is the only declared constructor, so Java provides no no-argument one and every new
     * instance must supply these thirteen values. Parameter order differs from field order: for
     * example, companyweb comes fourth and companybright fifth, ahead of companyaddr. Arguments
     * therefore match by position, and two swapped Strings still compile. companyid, companyinfo,
     * the list, the video links, the flags and the counters are not assigned here and keep null or
     * 0.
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

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public int getCompanyscale() {
        return companyscale;
    }

    public void setCompanyscale(int companyscale) {
        this.companyscale = companyscale;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public ArrayList<ImageTextInfo> getList() {
        return list;
    }

    public void setList(ArrayList<ImageTextInfo> list) {
        this.list = list;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getCompanyweb() {
        return companyweb;
    }

    public void setCompanyweb(String companyweb) {
        this.companyweb = companyweb;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyaddr() {
        return companyaddr;
    }

    public void setCompanyaddr(String companyaddr) {
        this.companyaddr = companyaddr;
    }

    public String getCompanybright() {
        return companybright;
    }

    public void setCompanybright(String companybright) {
        this.companybright = companybright;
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

    public String getCompanytel() {
        return companytel;
    }

    public void setCompanytel(String companytel) {
        this.companytel = companytel;
    }

    public String getCompanylogoid() {
        return companylogoid;
    }

    public void setCompanylogoid(String companylogoid) {
        this.companylogoid = companylogoid;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getIscertification() {
        return iscertification;
    }

    public void setIscertification(int iscertification) {
        this.iscertification = iscertification;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public int getJobnum() {
        return jobnum;
    }

    public void setJobnum(int jobnum) {
        this.jobnum = jobnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
