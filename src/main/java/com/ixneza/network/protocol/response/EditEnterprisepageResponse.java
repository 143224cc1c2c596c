package com.ixneza.network.protocol.response;

//编辑企业主页返回

public class EditEnterprisepageResponse extends BaseResponse{

//resultcode   msg   data
}
