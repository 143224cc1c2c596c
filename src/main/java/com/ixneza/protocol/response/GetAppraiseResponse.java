/*
 * Wraps a list of EAppraise entries only, with no marktime or count alongside.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.EAppraise;
import java.util.ArrayList;

public class GetAppraiseResponse extends BaseResponse {
    private ArrayList<EAppraise> list;

    public ArrayList<EAppraise> getList() {
        return list;
    }

    public void setList(ArrayList<EAppraise> list) {
        this.list = list;
    }
}
