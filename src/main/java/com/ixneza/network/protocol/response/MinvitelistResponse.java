/*
 * Holds a list of InterviewCommad typed as the List interface, not ArrayList, with a plain getter
 * and setter.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InterviewCommad;

import java.util.List;

public class MinvitelistResponse extends BaseResponse {
    private List<InterviewCommad> list;

    public List<InterviewCommad> getList() {
        return list;
    }

    public void setList(List<InterviewCommad> list) {
        this.list = list;
    }
}
