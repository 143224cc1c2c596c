/*
 * Reports an outcome as an int status and a status_txt string, both package-private and read
 * through getters.
 */
package com.ixneza.network.protocol.response;

public class InterviewEndResponse extends BaseResponse {
    int status;
    String status_txt;

    public int getStatus() {
        return status;
    }

    public String getStatus_txt() {
        return status_txt;
    }
}
