package com.ixneza.network.protocol.response;

//编辑简历的返回值
//"resultcode":"10000",
//"msg":"成功"

public class EditResumeResponse extends BaseResponse {
}
