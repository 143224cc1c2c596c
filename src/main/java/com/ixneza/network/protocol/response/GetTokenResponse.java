/*
 * Carries a single token string, tokenstr, with a plain getter and setter.
 */
package com.ixneza.network.protocol.response;

public class GetTokenResponse extends BaseResponse {
    private String tokenstr;

    public String getTokenstr() {
        return tokenstr;
    }

    public void setTokenstr(String tokenstr) {
        this.tokenstr = tokenstr;
    }
}
