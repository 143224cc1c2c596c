package com.ixneza.network.protocol.response;

/**
 * <h1>删除主推产品</h1>
 */
public class DeleteMainProductResponse extends BaseResponse {
}
