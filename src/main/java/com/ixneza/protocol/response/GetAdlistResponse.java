/*
 * Wraps a list of AdlistItem entries only, with no marktime or count alongside.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.AdlistItem;
import java.util.ArrayList;

public class GetAdlistResponse extends BaseResponse {
    private ArrayList<AdlistItem> list;

    public ArrayList<AdlistItem> getList() {
        return list;
    }

    public void setList(ArrayList<AdlistItem> list) {
        this.list = list;
    }
}
