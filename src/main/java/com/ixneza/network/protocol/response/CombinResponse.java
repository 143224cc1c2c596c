/*
 * Carries the address of the merged video or audio file that a combine request returns.
 */
package com.ixneza.network.protocol.response;

public class CombinResponse extends BaseResponse{
    //videopath  合并返回的视频或音频地址
    private String videopath;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
