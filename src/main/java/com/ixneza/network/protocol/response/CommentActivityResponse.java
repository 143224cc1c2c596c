package com.ixneza.network.protocol.response;

/**
 * 团活动评论返回
 */
public class CommentActivityResponse extends BaseResponse{

	//resultcode 
	//msg
}
