/*
 * Holds the question id, icode, returned once a question is added, next to the inherited fields.
 */
package com.ixneza.network.protocol.response;

// 添加问题响应
public class AddQuestionResponse extends BaseResponse {

    //icode  问题id
    private String icode;
    public String getIcode() {
        return icode;
    }
    public void setIcode(String icode) {
        this.icode = icode;
    }
}
