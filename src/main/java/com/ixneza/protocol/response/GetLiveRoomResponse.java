/*
 * Wraps one list of LiveNewList on top of BaseResponse; the setter stores the caller's object and
 * the getter returns it.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.LiveNewList;
import java.util.ArrayList;

public class GetLiveRoomResponse extends BaseResponse {

    private ArrayList<LiveNewList> list;

    public ArrayList<LiveNewList> getList() {
        return list;
    }

    public void setList(ArrayList<LiveNewList> list) {
        this.list = list;
    }
}
