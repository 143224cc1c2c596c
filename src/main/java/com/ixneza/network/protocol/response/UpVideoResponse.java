/*
 * Declares a response type with no members of its own, so it carries only what BaseResponse
 * defines.
 */
package com.ixneza.network.protocol.response;

public class UpVideoResponse extends BaseResponse {

}
