package com.ixneza.network.protocol.response;

/**
 * 删除报名信息
 */
public class DeleteminviteResponse extends BaseResponse{

	//"resultcode":"10000"
	//"msg":"删除成功"


}
