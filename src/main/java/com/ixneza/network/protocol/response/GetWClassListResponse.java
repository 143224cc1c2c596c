/*
 * Extends BaseResponse with a list of WClassItem and a marktime string, each read and written
 * through plain accessors with no checks.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.WClassItem;

import java.util.ArrayList;

public class GetWClassListResponse extends BaseResponse {

    private ArrayList<WClassItem> list;
    private String marktime;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    /**
     * Returns the stored reference.
     */
    public ArrayList<WClassItem> getList() {
        return list;
    }

    public void setList(ArrayList<WClassItem> list) {
        this.list = list;
    }
}
