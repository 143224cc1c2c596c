package com.ixneza.network.protocol.response;

/**
 * <h1>企业直播 --删除词条</h1>
 */
public class DeleteLiveInfoResponse extends BaseResponse {
}
