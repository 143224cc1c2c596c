/*
 * Holds a page of DiscussItem entries with a marktime string and a num count. The list is stored
 * and returned by reference, and it stays null if never set.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.DiscussItem;
import java.util.ArrayList;

public class GetDiscussResponse extends BaseResponse {
    private String marktime;
    private int num;
    private ArrayList<DiscussItem> list;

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

    public ArrayList<DiscussItem> getList() {
        return list;
    }

    public void setList(ArrayList<DiscussItem> list) {
        this.list = list;
    }
}
