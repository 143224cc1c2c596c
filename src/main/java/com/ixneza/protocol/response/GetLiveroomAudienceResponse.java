/*
 * Holds a list of LiveroomAudienceItem with an int num and a marktime String. num is stored apart
 * from the list, nothing keeps the two equal, and unset values read as 0 or null.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.LiveroomAudienceItem;
import java.util.ArrayList;

public class GetLiveroomAudienceResponse extends BaseResponse {

    private int num;
    private String marktime;
    private ArrayList<LiveroomAudienceItem> list;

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

    public ArrayList<LiveroomAudienceItem> getList() {
        return list;
    }

    public void setList(ArrayList<LiveroomAudienceItem> list) {
        this.list = list;
    }
}
