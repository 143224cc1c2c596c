/*
 * Carries a list of GetCollectionItem entries and a marktime string, with no count field. getList
 * hands back the stored list itself, which is null until setList runs.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.GetCollectionItem;
import java.util.ArrayList;

public class GetCollectionResponse extends BaseResponse {
    private String marktime;
    private ArrayList<GetCollectionItem> list;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<GetCollectionItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetCollectionItem> list) {
        this.list = list;
    }
}
