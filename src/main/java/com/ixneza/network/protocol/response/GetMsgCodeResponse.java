/*
 * Declares no members, so it carries only what BaseResponse provides.
 */
package com.ixneza.network.protocol.response;

public class GetMsgCodeResponse extends BaseResponse {
}
