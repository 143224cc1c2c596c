/*
 * Adds no fields or methods; all of its content comes from BaseResponse.
 */
package com.ixneza.network.protocol.response;

public class SaveWechatShareResponse extends BaseResponse {
}
