/*
 * Carries one private sctoken string that callers can only read through its getter.
 */
package com.ixneza.network.protocol.response;

public class ScloginResponse extends BaseResponse {

    private String sctoken;

    public String getSctoken() {
        return sctoken;
    }
}
