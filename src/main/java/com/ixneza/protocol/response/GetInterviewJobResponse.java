/*
 * Carries the state for one interview job: the int codes ishandler, qtype and isregist, a
 * jobinfoid, video link and image Strings, and an uploadip String. Each field has a plain getter
 * and setter with no validation or derived values, so unset Strings read as null and unset ints as
 * 0.
 */
package com.ixneza.protocol.response;

public class GetInterviewJobResponse extends BaseResponse {
    private int ishandler;
    private String videourl;
    private String videoimg;
    private int qtype;
    private int isregist;
    private String jobinfoid;
    /**
     * Declared last yet accessed first; the order of fields and accessors has no effect on
     * behaviour in Java.
     */
    private String uploadip;

    public String getUploadip() {
        return uploadip;
    }

    public void setUploadip(String uploadip) {
        this.uploadip = uploadip;
    }

    public String getJobinfoid() {
        return jobinfoid;
    }

    public void setJobinfoid(String jobinfoid) {
        this.jobinfoid = jobinfoid;
    }

    public int getIshandler() {
        return ishandler;
    }

    public void setIshandler(int ishandler) {
        this.ishandler = ishandler;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public int getIsregist() {
        return isregist;
    }

    public void setIsregist(int isregist) {
        this.isregist = isregist;
    }
}
