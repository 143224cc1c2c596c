package com.ixneza.network.protocol.response;

//绑定账号返回

public class BindAccountResponse extends BaseResponse{
	//"resultcode":"10000"
	//"msg":"绑定成功”

}
