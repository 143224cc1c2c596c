/*
 * Adds nothing to BaseResponse; only the inherited members reach callers.
 */
package com.ixneza.network.protocol.response;

public class AppraiseResponse extends BaseResponse{

    //resultcode msg
}
