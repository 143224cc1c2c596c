package com.ixneza.network.protocol.response;

/**
 * Declares no fields; callers read only what BaseResponse itself provides.
 */
public class BasicInfoResponse extends BaseResponse{

    //resultcode msg  修改基本信息返回
}
