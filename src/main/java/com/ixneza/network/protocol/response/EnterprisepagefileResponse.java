package com.ixneza.network.protocol.response;

/**
 * <h1>上传Table--添加词条</h1>
 */
public class EnterprisepagefileResponse extends BaseResponse {
}
