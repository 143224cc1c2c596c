/*
 * Holds an int num, a marktime String and a list of LiveOrderItemNew. The three are set
 * independently, so num and list.size() can differ, and neither is checked.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.LiveOrderItemNew;
import java.util.ArrayList;

public class GetLiveOrderListsResponse extends BaseResponse {

    private int num;
    private String marktime;
    private ArrayList<LiveOrderItemNew> list;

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

    public ArrayList<LiveOrderItemNew> getList() {
        return list;
    }

    public void setList(ArrayList<LiveOrderItemNew> list) {
        this.list = list;
    }
}
