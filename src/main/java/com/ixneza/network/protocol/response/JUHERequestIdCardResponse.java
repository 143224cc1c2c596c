/*
 * Holds a reason string, an int error_code and a nested JUHERequestIdCardResult, all exposed
 * through getters only.
 */
package com.ixneza.network.protocol.response;

public class JUHERequestIdCardResponse extends BaseResponse {
    private String reason;
    private JUHERequestIdCardResult result;
    private int error_code;

    public String getReason() {
        return reason;
    }

    public JUHERequestIdCardResult getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }
}
