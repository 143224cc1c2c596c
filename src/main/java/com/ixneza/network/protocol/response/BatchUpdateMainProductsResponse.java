package com.ixneza.network.protocol.response;

//批量修改主营产品返回

public class BatchUpdateMainProductsResponse extends BaseResponse{

    //resultcode  msg
}
