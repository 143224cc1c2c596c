/*
 * Wraps a list of JoblistItem with a marktime String and an int num on top of BaseResponse. num is
 * stored on its own, and nothing here keeps it equal to joblist.size().
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.JoblistItem;

import java.util.ArrayList;

public class GetFamousListResponse extends BaseResponse {
    private String marktime;
    private int num;
    private ArrayList<JoblistItem> joblist;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<JoblistItem> getJoblist() {
        return joblist;
    }

    public void setJoblist(ArrayList<JoblistItem> joblist) {
        this.joblist = joblist;
    }
}
