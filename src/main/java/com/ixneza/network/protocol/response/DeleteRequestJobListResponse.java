package com.ixneza.network.protocol.response;

/**
 * 清除职位申请记录返回的bean	
 */
public class DeleteRequestJobListResponse extends BaseResponse {
	//"resultcode":10000
	//"msg":"清除申请记录成功."
}
