/*
 * Holds one page of system messages: an int num, a marktime string and a MessageItem list, each
 * with a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.MessageItem;

import java.util.ArrayList;

public class GetSystemmsgResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<MessageItem> list;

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
     * Returns the stored list itself, not a copy, or null when none was set.
     */
    public ArrayList<MessageItem> getList() {
        return list;
    }

    public void setList(ArrayList<MessageItem> list) {
        this.list = list;
    }
}
