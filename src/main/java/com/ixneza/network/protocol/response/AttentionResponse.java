package com.ixneza.network.protocol.response;

/**
 *关注和取消关注mid返回的数据
 */
public class AttentionResponse extends BaseResponse{

    //resultcode msg

}
