/*
 * Holds one recommended job as plain fields: identifiers, names and content text, company details,
 * and int values for experience, salary, attention and heat. It also has an education string,
 * address and city, an industry code and a list of images. Every field has a getter and setter
 * that copy the value or reference with no checks, and no field depends on another.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

public class RecommedJobItem {
    private String id;
    private String publisherid;
    private String name;
    private String jobcontent;
    private String jobname;
    private int    rworkage;//经验
    private String imgurl;
    private String companyname;
    private String position;
    /**
     * salary, attention, hotvalue, rworkage and isrz are primitives, so each reads 0 until set,
     * and a missing value looks the same as a real 0.
     */
    private int salary;
    private String companybright;
    private int    attention;
    private String education;//学历
    private int hotvalue;
    /**
     * addr, position and city are three separate strings; none is derived from the others.
     */
    private String  addr;
    /**
     * Entries are RecommedImgItem values from this package, each with a type, a video thumbnail
     * and a URL.
     */
    private ArrayList<RecommedImgItem> imglist;
    private String city;
    private String icode;//行业标识

    /**
     * companylogoid and companylogo are stored separately, and setting one does not change the
     * other.
     */
    private String companylogoid;

    private String companylogo;

    private int isrz;

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public int getIsrz() {
        return isrz;
    }

    public void setIsrz(int isrz) {
        this.isrz = isrz;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getCompanylogoid() {
        return companylogoid;
    }

    public void setCompanylogoid(String companylogoid) {
        this.companylogoid = companylogoid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublisherid() {
        return publisherid;
    }

    public void setPublisherid(String publisherid) {
        this.publisherid = publisherid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobcontent() {
        return jobcontent;
    }

    public void setJobcontent(String jobcontent) {
        this.jobcontent = jobcontent;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public int getRworkage() {
        return rworkage;
    }

    public void setRworkage(int rworkage) {
        this.rworkage = rworkage;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getCompanybright() {
        return companybright;
    }

    public void setCompanybright(String companybright) {
        this.companybright = companybright;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getHotvalue() {
        return hotvalue;
    }

    public void setHotvalue(int hotvalue) {
        this.hotvalue = hotvalue;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes images
     * changes this item.
     */
    public ArrayList<RecommedImgItem> getImglist() {
        return imglist;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show through getImglist, and
     * passing null makes getImglist return null.
     */
    public void setImglist(ArrayList<RecommedImgItem> imglist) {
        this.imglist = imglist;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
