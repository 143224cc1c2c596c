/*
 * Extends BaseResponse with a marktime string and a list of LiveList entries; unlike
 * GetcircleResponse it has no count field.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

public class LiveListResponse extends BaseResponse {

    private String marktime;
    private  ArrayList<LiveList> list;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<LiveList> getList() {
        return list;
    }

    public void setList(ArrayList<LiveList> list) {
        this.list = list;
    }
}
