package com.ixneza.network.protocol.request;

/**
 * @ClassName: BaseRequest
 * @Description: 请求基本类
 */
public class BaseRequest {
}
