package com.ixneza.network.protocol.response;

//取消预约返回


public class CancelLiveOrderByIdResponse extends BaseResponse{

//resultcode  msg
}
