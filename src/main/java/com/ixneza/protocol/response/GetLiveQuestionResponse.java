/*
 * Holds question entries of type livequestionItem with an int num and a marktime String. num is
 * stored apart from the list, and the list is returned by reference.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.livequestionItem;
import java.util.ArrayList;

public class GetLiveQuestionResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<livequestionItem> list;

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

    public ArrayList<livequestionItem> getList() {
        return list;
    }

    public void setList(ArrayList<livequestionItem> list) {
        this.list = list;
    }
}
