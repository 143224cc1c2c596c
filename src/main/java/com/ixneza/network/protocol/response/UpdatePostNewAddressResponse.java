package com.ixneza.network.protocol.response;

/**
 * 更改地址返回
 */
public class UpdatePostNewAddressResponse extends BaseResponse {

}
