/*
 * Extends BaseResponse with ten plain fields about one interview: names, job content, two int
 * codes, a video URL, and two pairs of id and image URL. The accessors copy values in and out with
 * no checks or conversion, so the order of calls does not matter.
 */
package com.ixneza.network.protocol.response;

public class GeteinterviewinfoResponse extends BaseResponse {
    private String name;
    /**
     * aname, aimgurl and aid form a second set alongside name, imgurl and id; each value is stored
     * and returned on its own.
     */
    private String aname;
    private String jobcontent;
    /**
     * Both int codes, livetype and result, default to 0 when unset, so a 0 cannot be told apart
     * from a missing value.
     */
    private int livetype;
    private int result;
    private String videourl;
    private String  id;
    private String aimgurl;
    private String  aid;
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getJobcontent() {
        return jobcontent;
    }

    public void setJobcontent(String jobcontent) {
        this.jobcontent = jobcontent;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAimgurl() {
        return aimgurl;
    }

    public void setAimgurl(String aimgurl) {
        this.aimgurl = aimgurl;
    }
}
