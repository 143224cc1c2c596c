package com.ixneza.network.protocol.response;

//删除收货地址返回
public class DeletePostNewAddressResponse extends BaseResponse{

    //resultcode  msg
}
