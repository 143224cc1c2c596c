package com.ixneza.network.protocol.response;

/**
 * 删除求职者收藏的职位或者企业返回的bean
 */
public class DeleteGainResponse extends BaseResponse{
}
