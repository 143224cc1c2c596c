/*
 * Extends BaseResponse with a marktime string, a count and a list of RecommedJobItem, the job
 * entry type declared in this package.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

public class GetRecommedJobCodeResponse  extends BaseResponse{
    private String marktime;
    private int num;
    private ArrayList<RecommedJobItem> list;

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

    /**
     * Returns the same list object that was set, or null if none was.
     */
    public ArrayList<RecommedJobItem> getList() {
        return list;
    }

    public void setList(ArrayList<RecommedJobItem> list) {
        this.list = list;
    }
}
