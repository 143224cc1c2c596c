package com.ixneza.network.protocol.response;

/**
 * Declares no data field; the sample reply sends data as null anyway.
 */
public class EditCompanyInfoResponse extends BaseResponse{

	//resultcode
	//msg
	//data
	//"resultcode":"10000",
	//"msg":"success.",
	//"data":null
}
