/*
 * Extends BaseResponse with a single videopath string, which stays null until setVideopath is
 * called.
 */
package com.ixneza.protocol.response;

public class CombinResponse extends BaseResponse {

    private String videopath;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
