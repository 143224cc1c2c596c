/*
 * Extends BaseResponse with only an int result and a video URL, two of the fields that
 * GeteinterviewinfoResponse also declares.
 */
package com.ixneza.network.protocol.response;

public class GetinterviewInfoResponse extends BaseResponse {
    private int result;
    private String videourl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
