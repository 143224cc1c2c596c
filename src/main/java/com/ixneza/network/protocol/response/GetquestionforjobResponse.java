/*
 * Holds a list of QuestionItem entries with a getter and setter; the getter returns the stored
 * list, not a copy.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.QuestionItem;

import java.util.ArrayList;

public class GetquestionforjobResponse extends BaseResponse {
    private ArrayList<QuestionItem> list;

    public ArrayList<QuestionItem> getList() {
        return list;
    }

    public void setList(ArrayList<QuestionItem> list) {
        this.list = list;
    }
}
