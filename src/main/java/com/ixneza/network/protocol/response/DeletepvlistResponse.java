package com.ixneza.network.protocol.response;

/**
 * 清除浏览列表
 */
public class DeletepvlistResponse extends BaseResponse{

	//"resultcode":"10000"
	//"msg":"清除成功"


}
