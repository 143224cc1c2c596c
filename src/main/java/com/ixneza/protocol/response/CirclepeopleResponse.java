/*
 * Holds one page of CirclepeopleItem entries together with a num count and a marktime string.
 * getList returns the stored list itself, so changes a caller makes to it show in this object, and
 * it is null until setList runs.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.CirclepeopleItem;

import java.util.ArrayList;

public class CirclepeopleResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<CirclepeopleItem> list;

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

    public ArrayList<CirclepeopleItem> getList() {
        return list;
    }

    public void setList(ArrayList<CirclepeopleItem> list) {
        this.list = list;
    }
}
