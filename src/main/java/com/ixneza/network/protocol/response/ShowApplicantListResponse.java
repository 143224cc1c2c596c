/*
 * Holds one page of applicants: an int num, a marktime string and a JobfairItem list, each with a
 * plain getter and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.JobfairItem;

import java.util.ArrayList;

public class ShowApplicantListResponse extends BaseResponse {
    /**
     * num is stored apart from list, and nothing here keeps it equal to list.size().
     */
    private int num;
    private String marktime;
    private ArrayList<JobfairItem> list;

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

    public ArrayList<JobfairItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobfairItem> list) {
        this.list = list;
    }
}
