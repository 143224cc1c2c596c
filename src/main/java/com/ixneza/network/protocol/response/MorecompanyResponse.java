/*
 * Holds one page of companies: an int num, a marktime string and a CompanylistItem list, each with
 * a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.CompanylistItem;

import java.util.ArrayList;

public class MorecompanyResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<CompanylistItem> list;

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

    /**
     * Returns the stored list itself, so a caller that edits it changes this response; it is null
     * until set.
     */
    public ArrayList<CompanylistItem> getList() {
        return list;
    }

    public void setList(ArrayList<CompanylistItem> list) {
        this.list = list;
    }

}
