/*
 * Holds job fair entries with a marktime String. The JobFairItem element type is imported from the
 * network.protocol.request package, not a response package.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.request.JobFairItem;

import java.util.ArrayList;

public class GetJobfairlistResponse extends BaseResponse {
    private String marktime;
    private ArrayList<JobFairItem> list;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<JobFairItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobFairItem> list) {
        this.list = list;
    }
}
