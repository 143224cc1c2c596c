/*
 * Exposes one package-private data string through a getter only.
 */
package com.ixneza.network.protocol.response;

public class SetInterviewerSecrecyResponse extends BaseResponse {
    String data;

    public String getData() {
        return data;
    }
}
