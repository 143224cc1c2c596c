package com.ixneza.network.protocol.response;

/**
 * 删除浏览记录
 */
public class DeletepvResponse extends BaseResponse{

	//"resultcode":"10000"
	//"msg":"删除成功"

}
