/*
 * Carries a package-private recordid string with a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

public class InviteInterviewResponse extends BaseResponse {
    String recordid;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
}
