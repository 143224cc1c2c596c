/*
 * Extends BaseResponse with a marktime string and a list of RoadShowItem; unlike GetcircleResponse
 * it declares no count field.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.RoadShowItem;

import java.util.ArrayList;

public class GetRoadShowListResponse extends BaseResponse {

    private String marktime;
    private ArrayList<RoadShowItem> list;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    /**
     * Null until setList is called.
     */
    public ArrayList<RoadShowItem> getList() {
        return list;
    }

    public void setList(ArrayList<RoadShowItem> list) {
        this.list = list;
    }
}
