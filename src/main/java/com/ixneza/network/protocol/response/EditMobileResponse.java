package com.ixneza.network.protocol.response;

/**
 * 修改手机号返回
 */
public class EditMobileResponse extends BaseResponse {
}
