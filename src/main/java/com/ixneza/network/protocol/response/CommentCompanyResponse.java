package com.ixneza.network.protocol.response;

/**
 * 评论企业返回
 */
public class CommentCompanyResponse extends BaseResponse{

	//resultcode 
	//msg
}
