/*
 * Holds the details of one entry on top of BaseResponse: id, title, city and labels Strings, an
 * int type code, int flags, int counters, a main image String, btime and etime Strings, and four
 * lists of different element types. Every field has a plain getter and setter pair with no checks
 * or derived values. Accessor order does not follow field order, so the slist pair comes first.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.FamousAlumniItem;
import com.ixneza.classes.FamousEnterpriseItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.classes.ProfessionItem;

import java.util.ArrayList;

public class GetJobfaridInfoResponse extends BaseResponse {
    private String id;
    private String title;
    private String city;
    private String labels;
    /**
     * This class gives the type code no meaning, and the setter accepts any int.
     */
    private int jobfaridtype;
    private int iscollection;
    private int isjoin;
    /**
     * These counts are ints with no range check. commentnum further down is a String instead, so
     * summing or comparing it with them needs a parse that can fail on non-numeric text.
     */
    private int pnum;
    private int jnum;
    private int enumber;
    private String mainimg;
    private int isattend;
    /**
     * There are four separate lists: list holds ImageTextInfo, plist FamousAlumniItem, elist
     * FamousEnterpriseItem and slist ProfessionItem. Each setter stores the caller's object, each
     * getter returns it, and all four stay null until set.
     */
    private ArrayList<ImageTextInfo> list;

    private ArrayList<FamousAlumniItem> plist;
    private ArrayList<FamousEnterpriseItem> elist;
    private ArrayList<ProfessionItem> slist;

    /**
     * actstate is an int code. etime and btime are kept as text and are never parsed or compared
     * here, so nothing guarantees one comes before the other.
     */
    private int actstate;
    private String etime;
    private String btime;

    private String commentnum;//评论数

    public ArrayList<ProfessionItem> getSlist() {
        return slist;
    }

    public void setSlist(ArrayList<ProfessionItem> slist) {
        this.slist = slist;
    }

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

    public int getActstate() {
        return actstate;
    }

    public void setActstate(int actstate) {
        this.actstate = actstate;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getBtime() {
        return btime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
