/*
 * Read-only holder for one shown post: author details, text, counters, flags and a list of images.
 * Its private fields have getters but no setters, so outside this class only reflection can fill
 * them.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ImgList;

import java.util.ArrayList;

public class GetShowResponse extends BaseResponse {
    private String imgurl;
    private String name;
    private String position;
    private String companyname;
    private String time;
    private String content;
    /**
     * Counters and flags are ints, so a value that is never set reads as 0 rather than null.
     */
    private int praisenum;
    private String id;
    private String userid;
    private String city;
    private String vid;
    private int disnum;
    private int iscollection;
    private String jobfarid;
    private int isopen;
    private int ispraise;
    private int type;
    /**
     * getImglist returns this list object itself, so a caller that edits it changes this response;
     * it stays null until assigned.
     */
    private ArrayList<ImgList> imglist;
    private int uploadState;
    private boolean showall = false;

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getCity() {
        return city;
    }

    public String getVid() {
        return vid;
    }

    public int getDisnum() {
        return disnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public int getIspraise() {
        return ispraise;
    }

    public ArrayList<ImgList> getImglist() {
        return imglist;
    }
}
