package com.ixneza.network.protocol.response;

//删除预约
public class DeleteLiveOrderByIdResponse extends BaseResponse{

//resultcode  msg
}
