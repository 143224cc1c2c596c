/*
 * Declares no fields, so it carries only what BaseResponse defines.
 */
package com.ixneza.network.protocol.response;

public class AppraiseRResponse extends BaseResponse{

    //resultcode msg
}
