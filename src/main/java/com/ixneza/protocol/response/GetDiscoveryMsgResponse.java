/*
 * Groups the values of one reply: three int counts (dnum, pnum and jnum) and three strings
 * (crecommend, gwords and newmsg). Each field has a plain getter and setter with no checks. Unset
 * counts read 0 and unset strings read null, so a caller cannot tell a real zero count from one
 * that was never filled.
 */
package com.ixneza.protocol.response;

public class GetDiscoveryMsgResponse extends BaseResponse {
    private int dnum;
    private String crecommend;
    private String gwords;
    private String newmsg;
    private int pnum;
    private int jnum;

    public int getDnum() {
        return dnum;
    }

    public void setDnum(int dnum) {
        this.dnum = dnum;
    }

    public String getCrecommend() {
        return crecommend;
    }

    public void setCrecommend(String crecommend) {
        this.crecommend = crecommend;
    }

    public String getGwords() {
        return gwords;
    }

    public void setGwords(String gwords) {
        this.gwords = gwords;
    }

    public String getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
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
}
