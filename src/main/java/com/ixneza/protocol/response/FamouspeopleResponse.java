/*
 * Returns a list of JobfairItem entries with a marktime string. Unlike the paged responses beside
 * it, it has no num count.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.JobfairItem;

import java.util.ArrayList;

public class FamouspeopleResponse extends BaseResponse {
    private String marktime;
    private ArrayList<JobfairItem> list;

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
