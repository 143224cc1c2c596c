/*
 * Carries one text field, data, which is readable but never assigned here.
 */
package com.ixneza.network.protocol.response;

/**
 * 批量取消关注响应
 */
public class BatchCancelAttentionResponse extends BaseResponse{

	//data 返回消息
	private String data;

	public String getData() {
		return data;
	}
}
