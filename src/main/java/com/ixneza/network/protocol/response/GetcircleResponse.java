/*
 * Extends BaseResponse with a count, a marktime string and a list of GrouplistItem, matching
 * GetRecircleResponse field for field.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GrouplistItem;

import java.util.ArrayList;

public class GetcircleResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<GrouplistItem> list;

    /**
     * A primitive, so it reads 0 when setNum is never called.
     */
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

    public ArrayList<GrouplistItem> getList() {
        return list;
    }

    public void setList(ArrayList<GrouplistItem> list) {
        this.list = list;
    }
}
