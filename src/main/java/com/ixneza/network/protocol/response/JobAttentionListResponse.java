/*
 * Extends BaseResponse with a count, a marktime string and a list of JobAttentionItem entries from
 * this package.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

public class JobAttentionListResponse extends BaseResponse {
    private int num;
    private String marktime;
    private  ArrayList<JobAttentionItem> list;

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
     * Returns the stored list itself, so edits made by the caller change this response.
     */
    public ArrayList<JobAttentionItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobAttentionItem> list) {
        this.list = list;
    }
}
