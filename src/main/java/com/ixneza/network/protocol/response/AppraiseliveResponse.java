package com.ixneza.network.protocol.response;

/**
 * 面试直播邀请加入（大咖）/面试直播加入（直播加入）
 */
public class AppraiseliveResponse extends BaseResponse {
}
