/*
 * Holds a list of SysNotifyMsgItem with an int num, a marktime String and an extra int nohandle.
 * All four are set independently, so the two counts and list.size() need not agree, and none of
 * them is checked.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.SysNotifyMsgItem;
import java.util.ArrayList;

public class GetMyMsgNewResponse extends BaseResponse {
    private int num;
    private String marktime;
    private int nohandle;
    private ArrayList<SysNotifyMsgItem> list;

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

    public int getNohandle() {
        return nohandle;
    }

    public void setNohandle(int nohandle) {
        this.nohandle = nohandle;
    }

    public ArrayList<SysNotifyMsgItem> getList() {
        return list;
    }

    public void setList(ArrayList<SysNotifyMsgItem> list) {
        this.list = list;
    }
}
