package com.ixneza.network.protocol.response;

/**
 * 下载简历返回的bean
 */
public class DownloadResumeResponse extends BaseResponse{

	//resultcode  msg
}
