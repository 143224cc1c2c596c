/*
 * Carries a tokenstr String on top of BaseResponse, set and returned unchanged.
 */
package com.ixneza.protocol.response;

public class GetLogintokenResponse extends BaseResponse {

    private String tokenstr;

    public String getTokenstr() {
        return tokenstr;
    }

    public void setTokenstr(String tokenstr) {
        this.tokenstr = tokenstr;
    }
}
