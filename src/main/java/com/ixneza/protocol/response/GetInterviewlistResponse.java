/*
 * Holds an int num, a marktime String and a list of Interviewlive. The list is typed as the List
 * interface, so setList accepts any List implementation.
 */
package com.ixneza.protocol.response;

import com.ixneza.network.protocol.response.Interviewlive;
import java.util.List;

public class GetInterviewlistResponse extends BaseResponse {

    private int num;
    private String marktime;
    private List<Interviewlive> list;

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

    public List<Interviewlive> getList() {
        return list;
    }

    public void setList(List<Interviewlive> list) {
        this.list = list;
    }
}
