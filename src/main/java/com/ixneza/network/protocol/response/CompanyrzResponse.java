/*
 * Declares no members, so only what BaseResponse provides is available.
 */
package com.ixneza.network.protocol.response;

public class CompanyrzResponse extends BaseResponse{

    //resultcode
    //msg
}
