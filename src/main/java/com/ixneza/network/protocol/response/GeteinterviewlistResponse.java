/*
 * Extends BaseResponse with a count, a marktime string, an int type and a list of ElistItem.
 * GetointerviewlistResponse has the same fields but holds OlistItem entries.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ElistItem;

import java.util.ArrayList;

public class GeteinterviewlistResponse extends BaseResponse {
    private int num;
    private String marktime;
    /**
     * Stored as given; nothing in this class uses it to decide how the list is read.
     */
    private int type;
    private ArrayList<ElistItem> list;

    public ArrayList<ElistItem> getList() {
        return list;
    }

    public void setList(ArrayList<ElistItem> list) {
        this.list = list;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
