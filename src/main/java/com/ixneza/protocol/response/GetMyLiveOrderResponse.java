/*
 * Exposes num, marktime and a list through getters only. LiveOrderItem is not imported, so Java
 * resolves it from this same package.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

public class GetMyLiveOrderResponse extends BaseResponse {

    private int num;
    private String marktime;
    private ArrayList<LiveOrderItem> list;

    public int getNum() {
        return num;
    }

    public String getMarktime() {
        return marktime;
    }

    public ArrayList<LiveOrderItem> getList() {
        return list;
    }


}
