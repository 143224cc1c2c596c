package com.ixneza.network.protocol.response;

/**
 * <h1>添加主推产品</h1>
 */
public class AddMainProductResponse extends BaseResponse {
}
