/*
 * Holds HrItem entries with an int num and a marktime String. num is set on its own, so it need
 * not match list.size(), and neither value is checked.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.HrItem;

import java.util.ArrayList;

public class GetHrAttentionlistResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<HrItem> list;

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

    public ArrayList<HrItem> getList() {
        return list;
    }

    public void setList(ArrayList<HrItem> list) {
        this.list = list;
    }
}
