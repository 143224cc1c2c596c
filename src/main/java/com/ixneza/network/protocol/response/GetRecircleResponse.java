/*
 * Extends BaseResponse with a count, a marktime string and a list of GrouplistItem.
 * GetcircleResponse declares the same three fields.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.GrouplistItem;

import java.util.ArrayList;

public class GetRecircleResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<GrouplistItem> list;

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
     * Hands back the stored list, not a copy, and returns null until setList is called.
     */
    public ArrayList<GrouplistItem> getList() {
        return list;
    }

    public void setList(ArrayList<GrouplistItem> list) {
        this.list = list;
    }
}
