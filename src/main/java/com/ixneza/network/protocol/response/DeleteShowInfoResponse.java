package com.ixneza.network.protocol.response;

/**
 * <h1>企业秀 --删除秀</h1>
 */
public class DeleteShowInfoResponse extends BaseResponse {
}
