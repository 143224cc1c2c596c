/*
 * Adds no fields or methods, so it carries only what BaseResponse declares.
 */
package com.ixneza.protocol.response;

public class GetMsgCodeResponse extends BaseResponse {
}
