package com.ixneza.network.protocol.response;

/**
 * 删除职位返回
 */
public class DeleteJobResponse extends BaseResponse {

    //resultcode 错误代码

    //msg （错误代码对应的说明）
}
