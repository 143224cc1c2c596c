package com.ixneza.network.protocol.response;

/**
 * uid，lid参与id，type参与类型08现场直播，09面试直播
 */
public class AppraisewclassResponse extends BaseResponse {
}
