/*
 * Holds an int num, a marktime String and a list of LiveorderlistItem, each set and read through a
 * plain setter and getter with no checks.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.LiveorderlistItem;

import java.util.ArrayList;

public class GetLiveorderlistResponse extends BaseResponse {

    private int num;
    /**
     * marktime is kept as text and never parsed here.
     */
    private String marktime;
    /**
     * The elements are com.ixneza.classes.LiveorderlistItem. num is kept separately from
     * list.size().
     */
    private ArrayList<LiveorderlistItem> list;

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

    public ArrayList<LiveorderlistItem> getList() {
        return list;
    }

    public void setList(ArrayList<LiveorderlistItem> list) {
        this.list = list;
    }
}
