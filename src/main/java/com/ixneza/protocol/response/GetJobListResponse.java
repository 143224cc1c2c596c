/*
 * Holds a list of GetJobItem with an int num and a marktime String. num is stored apart from the
 * list and is never checked against its size.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.GetJobItem;
import java.util.ArrayList;

public class GetJobListResponse extends BaseResponse {

    private int num;
    private String marktime;
    private ArrayList<GetJobItem> list;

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

    public ArrayList<GetJobItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetJobItem> list) {
        this.list = list;
    }
}
