package com.ixneza.network.protocol.response;

/**
 * Declares no fields; success or failure is read from inherited members.
 */
public class CheckcodeResponse extends BaseResponse{

	//resultcode
	//msg  （输入验证码返回数据）
}
