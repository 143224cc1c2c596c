/*
 * Extends BaseResponse with a marktime string, a count, an int type and a list of OlistItem, each
 * behind a getter and setter with no checks.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.OlistItem;

import java.util.ArrayList;

public class GetointerviewlistResponse extends BaseResponse {

    private String marktime;
    private int num;
    private int type;
    private ArrayList<OlistItem> list;

    /**
     * Returns the list object last passed to setList, or null if none was.
     */
    public ArrayList<OlistItem> getList() {
        return list;
    }

    public void setList(ArrayList<OlistItem> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
