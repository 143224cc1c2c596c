/*
 * Holds one live entry as plain fields: an int type, content text, image and URL strings, a date
 * string and a numeric time. It matches LiveSequel field for field, except that livetime here is a
 * long.
 */
package com.ixneza.network.protocol.response;

public class LiveItem {
    private int  livetype;
    private String liveconent;
    private String liveimg;
    private String liveurl;
    private String livedate;
    /**
     * As a long it can hold values above 2147483647, which the int livetime in LiveSequel cannot.
     */
    private long livetime;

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

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public String getLivedate() {
        return livedate;
    }

    public void setLivedate(String livedate) {
        this.livedate = livedate;
    }

    public long getLivetime() {
        return livetime;
    }

    public void setLivetime(long livetime) {
        this.livetime = livetime;
    }
}
