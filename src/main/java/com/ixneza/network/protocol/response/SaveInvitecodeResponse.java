/*
 * Holds one private data string that has a getter and no setter.
 */
package com.ixneza.network.protocol.response;

public class SaveInvitecodeResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
