package com.ixneza.network.protocol.response;

// 添加收货地址响应
public class AddPostNewAddressResponse extends BaseResponse{

    //resultcode  msg
}
