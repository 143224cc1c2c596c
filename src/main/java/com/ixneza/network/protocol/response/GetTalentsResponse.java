/*
 * Holds a TalentItem list. The field is package-private, so classes in this package can read or
 * assign it without the accessors.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.TalentItem;

import java.util.ArrayList;

public class GetTalentsResponse extends BaseResponse {
    ArrayList<TalentItem> list;

    public ArrayList<TalentItem> getList() {
        return list;
    }

    public void setList(ArrayList<TalentItem> list) {
        this.list = list;
    }


}
