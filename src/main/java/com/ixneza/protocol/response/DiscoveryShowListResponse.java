/*
 * Holds a page of GetShowListItem entries with a marktime string and a num count. The list is
 * stored and returned as given, so callers share the same object. It is null until setList runs.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GetShowListItem;
import java.util.ArrayList;

public class DiscoveryShowListResponse extends BaseResponse {
    private String marktime;
    private int num;
    private ArrayList<GetShowListItem> list;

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

    public ArrayList<GetShowListItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetShowListItem> list) {
        this.list = list;
    }


}
