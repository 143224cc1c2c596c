package com.ixneza.network.protocol.response;

/**
 * 批量操作消息
 */
public class BatchMessageResponse extends BaseResponse {
}
