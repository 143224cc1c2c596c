/*
 * Carries one url String. The field is package-private, so code in this package can also reach it
 * without the getter.
 */
package com.ixneza.protocol.response;

public class GetLiveUrlResponse extends BaseResponse {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
