/*
 * Pairs a marktime String with a list of EApplicant, a type from the network.protocol.response
 * package rather than this one. Both are only stored and returned.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.EApplicant;
import java.util.ArrayList;

public class GetHeartBeatResponse extends BaseResponse {
    private String marktime;
    private ArrayList<EApplicant> list;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<EApplicant> getList() {
        return list;
    }

    public void setList(ArrayList<EApplicant> list) {
        this.list = list;
    }
}
