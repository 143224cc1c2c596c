package com.ixneza.network.protocol.response;

/**
 * One type serves both the delete and reorder replies shown below; only msg differs.
 */
public class EditCompanyPicListResponse extends BaseResponse { 

	//"resultcode":"10000",
	//"msg":"左右滑动删除图片"

	//"resultcode":"10000",
	//"msg":"上下拖动更改图片排序"

}
