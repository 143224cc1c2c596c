/*
 * Holds a page of ShowApplicantItem entries with num and marktime. The item type is imported from
 * com.ixneza.network.protocol.response, which is a different package from this one despite the
 * similar name.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.ShowApplicantItem;
import java.util.ArrayList;

public class FamousjoinlistResponse extends BaseResponse {
    private int num;
    private String marktime;
    private ArrayList<ShowApplicantItem> list;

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

    public ArrayList<ShowApplicantItem> getList() {
        return list;
    }

    public void setList(ArrayList<ShowApplicantItem> list) {
        this.list = list;
    }
}
