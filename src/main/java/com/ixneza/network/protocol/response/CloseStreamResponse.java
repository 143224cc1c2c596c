/*
 * Reports the result of closing a live stream: the audience count and the stream's record id, both
 * ints that read 0 when never set.
 */
package com.ixneza.network.protocol.response;

//关闭直播流返回值

public class CloseStreamResponse extends BaseResponse{

    //"audiencenum":123   //int 观众数

    private int audiencenum;
    public int getAudiencenum() {
        return audiencenum;
    }
    public void setAudiencenum(int audiencenum) {
        this.audiencenum = audiencenum;
    }

    //"videotrack":123 //int 直播流水id

    private int videotrack;

    public int getVideotrack() {
        return videotrack;
    }

    public void setVideotrack(int videotrack) {
        this.videotrack = videotrack;
    }
}
